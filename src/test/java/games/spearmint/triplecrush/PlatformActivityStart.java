/*
 * Runs one scripted session on the game screen and prints its results instead of asserting them.
 * It builds the activity, makes the calls the game would make through JNIHelper and idles the main
 * looper so posted and delayed work runs. It then prints prices, connectivity and country, the
 * calls the engine received, the Adjust, FirebaseAnalytics and Firestore log lines, and the
 * notification channels. Finally it tears the screen down.
 */
package games.spearmint.triplecrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.axmol.lib.AxmolEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Start example for the older version's game screen: opens it, plays the game's part through
 * JNIHelper, runs the main looper and prints what the app did.
 * Run: mvn -B -q test -Dtest=PlatformActivityStart
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityStart {

    @Test
    public void start() {
        ActivityController<PlatformActivity> screen = Robolectric.buildActivity(PlatformActivity.class).setup();
        JNIHelper.trackEvent("level_5_completed", "{\"moves\":12}");
        JNIHelper.loadAds(1, true);
        JNIHelper.startPurchase("iap_premium");
        JNIHelper.scheduleLocalNotif(1, 60, "Your lives are full", "Lives");
        // Five seconds of looper time lets the ad SDK and Firebase start before addData is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JNIHelper.addData("progress", "{\"level\":5}");
        // idle() runs only what is already due, which is enough for the Firestore write.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("prices: " + JNIHelper.getLocalPrice());
        System.out.println("connected: " + JNIHelper.isConnected() + ", country: " + JNIHelper.getCountryMAX());
        AxmolEngine.nativeCalls.forEach(call -> System.out.println("game received: " + call));
        ShadowLog.getLogs().stream().filter(l -> l.tag.equals("Adjust") || l.tag.equals("FirebaseAnalytics") || l.tag.equals("Firestore"))
                .forEach(l -> System.out.println(l.tag + ": " + l.msg));
        NotificationManager notifications = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.getNotificationChannels().forEach(c -> System.out.println("notification channel: " + c.getId()));
        // Teardown follows the lifecycle order of pause, stop, destroy.
        screen.pause().stop().destroy();
    }
}
