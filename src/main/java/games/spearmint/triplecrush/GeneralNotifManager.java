/*
 * Runs a three-step reminder rotation for players who have left the game. PlatformActivity's
 * onPause calls scheduleNotif to arm one alarm, and its onResume calls cancelNotif to remove it.
 * Both build the same broadcast PendingIntent with request code 100, which is what lets the cancel
 * find the alarm. The chosen step is kept in default shared preferences under general_notif_type,
 * because the alarm intent itself carries no extras. When the alarm fires, onReceive reads that
 * step, posts notification 100 and arms the next step.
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
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

public class GeneralNotifManager extends BroadcastReceiver {

    /**
     * Registers the high-importance general_notif channel that createNotif posts to; before
     * Android O there are no channels and nothing is done.
     */
    public static void createNotifChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel
                    ("general_notif", "General notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("General notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.MAGENTA);
            channel.enableVibration(true);
            NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public static void cancelNotif(Context ctx) {
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        Intent iLocal = new Intent(ctx, GeneralNotifManager.class);
        PendingIntent pLocal = PendingIntent.getBroadcast(ctx, 100, iLocal, PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pLocal);
    }

    public static void scheduleNotif(Context ctx, int pushIndex, int hours) {
        // Long arithmetic avoids int overflow: 24 hours gives 86,400,000 ms past the elapsed time
        // since boot, a clock that keeps counting while the device sleeps.
        long time = SystemClock.elapsedRealtime() + hours * 3600000L;
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        Intent iLocal = new Intent(ctx, GeneralNotifManager.class);
        PendingIntent pLocal = PendingIntent.getBroadcast(ctx, 100, iLocal, PendingIntent.FLAG_IMMUTABLE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putInt("general_notif_type", pushIndex);
        editor.apply();
        // ELAPSED_REALTIME does not wake the device, so a due alarm fires at the next wake.
        // Setting it replaces any alarm already held by an equal PendingIntent.
        am.set(AlarmManager.ELAPSED_REALTIME, time, pLocal);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing preference reads as 0, which matches no branch, so nothing is posted and the
        // rotation stops until scheduleNotif runs again.
        int pushIndex = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("general_notif_type", 0);

        // Each notification schedules the next one in the rotation
        if (pushIndex == 1) {
            createNotif(ctx, ctx.getString(R.string.push_text1t), ctx.getString(R.string.push_text1));
            // Example: after onPause at hour 0, step 1 fires at hour 24, step 2 at 71, step 3 at
            // 119, then step 1 again at 167.
            GeneralNotifManager.scheduleNotif(ctx, 2, 47);
        }
        else if (pushIndex == 2) {
            createNotif(ctx, ctx.getString(R.string.push_text2t), ctx.getString(R.string.push_text2));
            GeneralNotifManager.scheduleNotif(ctx, 3, 48);
        }
        else if (pushIndex == 3) {
            createNotif(ctx, ctx.getString(R.string.push_text3t), ctx.getString(R.string.push_text3));
            GeneralNotifManager.scheduleNotif(ctx, 1, 48);
        }
    }

    private static void createNotif(Context ctx, String text, String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "general_notif");
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Tapping the notification opens PlatformActivity.
        Intent iLocal = new Intent(ctx, PlatformActivity.class);
        PendingIntent pLocal = PendingIntent.getActivity(ctx, 100, iLocal, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pLocal);

        NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 makes a new general notification replace one still shown instead of
        // stacking.
        manager.notify(100, builder.build());
    }
}
