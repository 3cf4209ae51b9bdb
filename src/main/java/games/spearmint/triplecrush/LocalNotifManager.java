/*
 * Schedules and shows one-off notifications whose text and timing come from the caller.
 * scheduleLocalNotif packs type, body and title into a broadcast intent and arms an alarm for it.
 * When the alarm fires, onReceive unpacks those extras, and createNotif posts them on the
 * local_notif channel. The type number serves as both the PendingIntent request code and the
 * notification id, so each type has one pending alarm and one shown notification at a time.
 */
package games.spearmint.triplecrush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

public class LocalNotifManager extends BroadcastReceiver {

    public static void createNotifChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel
                    ("local_notif", "Local notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Local notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static void scheduleLocalNotif(Context ctx, int type, int seconds, String body, String title) {
        // Example: 600 seconds gives an alarm 600,000 ms after the current elapsed time; the long
        // multiply keeps large delays from overflowing.
        long time = SystemClock.elapsedRealtime() + seconds * 1000L;
        Intent iLocal = new Intent(ctx, LocalNotifManager.class);
        iLocal.putExtra("type", type);
        iLocal.putExtra("body", body);
        iLocal.putExtra("title", title);
        // FLAG_UPDATE_CURRENT writes the new body and title into an existing PendingIntent of the
        // same type, since differing extras alone would not make it a separate one.
        PendingIntent pLocal = PendingIntent.getBroadcast(ctx, type, iLocal, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Cancelling first clears the earlier alarm for this type, so a reschedule moves the
            // time instead of adding a second alert.
            am.cancel(pLocal);
            am.set(AlarmManager.ELAPSED_REALTIME, time, pLocal);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extra is absent, so the notification then uses id 0.
            int type = bundle.getInt("type");
            String body = bundle.getString("body");
            String title = bundle.getString("title");
            createNotif(ctx, type, body, title);
        }
    }

    private static void createNotif(Context ctx, int type, String body, String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "local_notif");
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setColor(Color.RED);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat_life);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Intent iLocal = new Intent(ctx, PlatformActivity.class);
        PendingIntent pLocal = PendingIntent.getActivity(ctx, type, iLocal, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pLocal);

        NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(type, builder.build());
        }
    }
}
