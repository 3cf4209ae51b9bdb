/*
 * Posts a daily-reward reminder one day after the game last asks for it. scheduleDailyRewardNotif,
 * reached from native code through JNIHelper, cancels and rearms a single alarm with request code
 * 200. When the alarm fires, onReceive builds fixed text from string resources, and createNotif
 * posts it on the reward_notif channel under id 200. The alarm does not rearm itself, so each
 * reminder needs a new schedule call.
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
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

public class RewardNotifManager extends BroadcastReceiver {

    public static void createNotifChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel
                    ("reward_notif", "Reward notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Reward notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static void scheduleDailyRewardNotif(Context ctx) {
        // 86,400,000 ms is 24 hours; it still fits in an int before being added to the long
        // elapsed time.
        long time = SystemClock.elapsedRealtime() + 86400000;
        Intent iLocal = new Intent(ctx, RewardNotifManager.class);
        PendingIntent pLocal = PendingIntent.getBroadcast(ctx, 200, iLocal, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Each call restarts the countdown: calling at hour 0 and again at hour 10 moves the
            // reminder from hour 24 to hour 34.
            am.cancel(pLocal);
            am.set(AlarmManager.ELAPSED_REALTIME, time, pLocal);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        createNotif(ctx, ctx.getString(R.string.push_text4t), ctx.getString(R.string.push_text4) + " \uD83C\uDF81");
    }

    private static void createNotif(Context ctx, String text, String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "reward_notif");
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat_reward);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Intent iLocal = new Intent(ctx, PlatformActivity.class);
        // Tapping opens PlatformActivity, and id 200 makes a newer reward reminder replace one
        // still shown.
        PendingIntent pLocal = PendingIntent.getActivity(ctx, 200, iLocal, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pLocal);

        NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(200, builder.build());
        }
    }
}
