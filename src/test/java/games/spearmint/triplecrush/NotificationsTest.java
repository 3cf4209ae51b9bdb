/*
 * Checks the game's notifications on a started screen. Local and daily-reward notifications are
 * requested through JNIHelper, and general ones appear when the screen is paused. Each one is
 * shown by firing its scheduled alarm through Robolectric's alarm shadow and then reading the
 * posted notification by id. fireNextAlarm both measures the pending alarm's delay and fires it,
 * so each test asserts the delay first and then the shown text. A test that fires while no alarm
 * is pending would fail on a null alarm.
 */
package games.spearmint.triplecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends GameScreenTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires the next alarm as the host does when its time comes, and returns its delay. */
    private long fireNextAlarm() {
        // Null when nothing is scheduled, so callers use this only where an alarm is expected.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The delay is read on the elapsed-realtime clock; the looper was idled with zero time
        // after scheduling, so no time has passed and the result equals the requested offset, e.g.
        // 3600 s gives 3_600_000 ms.
        long delay = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        alarms().fireAlarm(alarm);
        idle(0);
        return delay;
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing, so a
        // wrong key shows up as a failed equality rather than an exception.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void localNotificationIsScheduledAndShown() {
        // The channel already exists right after setup, before anything has been scheduled.
        assertNotNull(notifications().getNotificationChannel("local_notif"));
        JNIHelper.scheduleLocalNotif(3, 3600, "Your lives are full", "Lives");
        idle(0);
        assertEquals(3600_000L, fireNextAlarm());

        Notification shown = shadowOf(notifications()).getNotification(3);
        assertEquals("Lives", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Your lives are full", text(shown, Notification.EXTRA_TEXT));
        assertEquals("local_notif", shown.getChannelId());
    }

    @Test
    public void reschedulingALocalNotificationShowsTheNewText() {
        // The same id 5 is scheduled twice; the second call replaces the first, so a single alarm
        // remains, at 120 s rather than 60 s, and the notification carries the new text.
        JNIHelper.scheduleLocalNotif(5, 60, "old body", "old title");
        JNIHelper.scheduleLocalNotif(5, 120, "new body", "new title");
        idle(0);
        assertEquals(120_000L, fireNextAlarm());
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals("new title", text(shadowOf(notifications()).getNotification(5), Notification.EXTRA_TITLE));
    }

    @Test
    public void dailyRewardNotificationComesADayLater() {
        JNIHelper.scheduleDailyRewardNotif();
        idle(0);
        // 86_400_000 ms is 24 hours.
        assertEquals(86_400_000L, fireNextAlarm());

        // The daily reward posts under id 200 in its own channel and leaves no follow-up alarm.
        Notification shown = shadowOf(notifications()).getNotification(200);
        assertEquals(activity.getString(R.string.push_text4) + " \uD83C\uDF81", text(shown, Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.push_text4t), text(shown, Notification.EXTRA_TEXT));
        assertNotNull(notifications().getNotificationChannel("reward_notif"));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void generalNotificationsRotateWhileThePlayerIsAway() {
        // Pausing the screen is what schedules the general notification; no JNIHelper call is made
        // here.
        controller.pause();
        assertEquals(24 * 3_600_000L, fireNextAlarm());
        Notification first = shadowOf(notifications()).getNotification(100);
        assertEquals(activity.getString(R.string.push_text1), text(first, Notification.EXTRA_TITLE));
        assertEquals("general_notif", first.getChannelId());
        assertNotNull(notifications().getNotificationChannel("general_notif"));

        // The observed gaps grow from 24 h to 47 h, then to 48 h, and the gap after that is again
        // 48 h; each notification reuses id 100 with the next text.
        assertEquals(47 * 3_600_000L, fireNextAlarm());
        assertEquals(activity.getString(R.string.push_text2), text(shadowOf(notifications()).getNotification(100), Notification.EXTRA_TITLE));
        assertEquals(48 * 3_600_000L, fireNextAlarm());
        assertEquals(activity.getString(R.string.push_text3), text(shadowOf(notifications()).getNotification(100), Notification.EXTRA_TITLE));
        assertEquals(48 * 3_600_000L, alarms().peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());
        // After three shown notifications, the saved type is 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("general_notif_type", 0));

        // Resuming cancels the pending general alarm.
        controller.resume();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void generalReceiverWithNoSlotShowsNothing() {
        // With a null intent, the receiver posts nothing and schedules nothing.
        new GeneralNotifManager().onReceive(activity, null);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
