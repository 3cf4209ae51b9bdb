/*
 * Drives the game screen the way the game does, through JNIHelper and the activity's event
 * callbacks, and checks what reaches analytics, attribution, storage, ads, the store and the
 * device. Each test gets a freshly set-up screen from the base class. startSdks starts the ad SDK
 * and, through it, Firebase, and idle advances the main looper so queued and delayed work runs.
 * Results are read from log lines under the Adjust, FirebaseAnalytics and Firestore tags, from
 * AxmolEngine.nativeCalls and from Robolectric shadows. Tests that need Firebase call startSdks
 * first; the store, haptic and offline-alert tests run on the bare screen.
 */
package games.spearmint.triplecrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import games.spearmint.ads.AdsManager;

import java.lang.reflect.Field;

import org.axmol.lib.AxmolEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest extends GameScreenTestBase {

    @Test
    public void trackEventWaitsForFirebaseThenSendsAdjustTokenAndParams() {
        // The event is sent before any SDK has started, so it waits. The value 12345678901, which
        // is beyond int range, and the array are missing from the params logged below, while the
        // string, int, double and boolean values are kept.
        JNIHelper.trackEvent("level_2_completed", "{\"mode\":\"easy\",\"moves\":12,\"score\":1.5,\"win\":true,\"big\":12345678901,\"list\":[1]}");
        // A second of waiting still logs nothing, so the event is held for Firebase rather than
        // for time.
        idle(1000);
        assertTrue(logs("FirebaseAnalytics").isEmpty());

        startSdks();
        // 2.3 more seconds let the queued event reach both Firebase and Adjust, where it is sent
        // under its own event token.
        idle(2300);
        assertTrue(logs("Adjust").contains("event jta47s"));
        assertTrue(logs("FirebaseAnalytics").contains("level_2_completed mode=easy moves=12 score=1.5 win=true"));
    }

    @Test
    public void trackEventSideActionsAndValueEvents() {
        // This stored ad revenue is what retention_2days reports as its value, 0.5 here.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ltv", "0.5").commit(); // ad revenue so far
        startSdks();
        JNIHelper.trackEvent("level_5_completed", "");
        // Null params are treated the same as empty ones.
        JNIHelper.trackEvent("level_10_completed", null);
        JNIHelper.trackEvent("retention_2days", "");
        JNIHelper.trackEvent("spent_4000_coins", "");
        // Params that are not JSON stop the event: nothing starting with level_3_completed is
        // logged.
        JNIHelper.trackEvent("level_3_completed", "not json");
        idle(1000);

        assertTrue(logs("Adjust").contains("event wspcoz"));
        assertTrue(logs("FirebaseAnalytics").contains("gplay_rate_successful"));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(logs("FirebaseAnalytics").contains("retention_2days currency=USD value=0.5"));
        // The proxy value is a float widened to double, so the expected text is built the same way
        // instead of being written as 0.1.
        assertTrue(logs("FirebaseAnalytics").contains("iap_proxy1 currency=USD value=" + (double) 0.1f));
        // One spent_4000_coins call yields exactly one iap_proxy1 event.
        assertEquals(1, logs("FirebaseAnalytics").stream().filter(l -> l.startsWith("iap_proxy1")).count());
        assertFalse(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("level_3_completed")));
    }

    @Test
    public void proxyValueFollowsTheCountryTier() throws ReflectiveOperationException {
        startSdks();
        // The ad SDK reports the country once per process; this player is in Vietnam.
        Field country = AdsManager.class.getDeclaredField("countryCode");
        country.setAccessible(true);
        Object reported = country.get(null);
        country.set(null, "VN");
        try {
            JNIHelper.trackEvent("spent_4000_coins", "");
            idle(1000);
            assertTrue(logs("FirebaseAnalytics").contains("iap_proxy1 currency=USD value=" + (double) 0.03f));
        } finally {
            country.set(null, reported);
        }
    }

    @Test
    public void notificationPermissionResultIsTracked() {
        startSdks();
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // An empty grant-results array counts as denied.
        activity.onRequestPermissionsResult(1, permissions, new int[0]);
        assertTrue(logs("FirebaseAnalytics").contains("notification_permission_granted"));
        assertTrue(logs("FirebaseAnalytics").contains("notification_permission_denied"));
    }

    @Test
    public void firebaseStartSendsRemoteConfigToTheGameAndPushTokenToAdjust() {
        startSdks();
        // Remote-config defaults reach the engine as JSON; restore_progress is a string holding
        // "{}", not an object.
        assertTrue(AxmolEngine.nativeCalls.stream().anyMatch(call -> call.startsWith("handleRemoteConfig(")
                && call.contains("\"intr_unlock_lvl\":7") && call.contains("\"restore_progress\":\"{}\"")));
        assertTrue(logs("Adjust").stream().anyMatch(line -> line.startsWith("push_token ")));
    }

    @Test
    public void adjustAttributionGoesToFirebase() {
        startSdks();
        idle(3000);
        // An organic install gives empty adgroup, campaign and creative fields, and no
        // iap_attribution event.
        assertTrue(logs("FirebaseAnalytics").contains("adjust_attribution adgroup= campaign= creative= network=Organic trackerName=Organic"));
        assertFalse(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("iap_attribution")));
    }

    @Test
    public void addDataWritesTopLevelValuesToFirestore() {
        startSdks();
        JNIHelper.addData("progress", "{\"level\":3,\"name\":\"a\",\"nested\":{\"x\":1},\"list\":[1]}");
        idle(0);
        // Only top-level scalars are written: the nested object and the list are dropped, leaving
        // {level=3, name=a} under a progress/ document.
        assertTrue(logs("Firestore").stream().anyMatch(line -> line.startsWith("progress/") && line.endsWith(" {level=3, name=a}")));
    }

    @Test
    public void rewardedVideoRewardsTheGameAndItsRevenueGoesToAdjustAndFirebase() {
        startSdks();
        // A minute of looper time lets the rewarded ad load.
        idle(60_000);
        assertTrue(JNIHelper.isAdAvailable(2));
        JNIHelper.showRewardedVideo("coins");
        idle(60_000);

        assertTrue(AxmolEngine.nativeCalls.contains("handleWatchVideoCompleted()"));
        assertTrue(logs("FirebaseAnalytics").contains("rewarded_ad_view"));
        String revenue = logs("Adjust").stream().filter(l -> l.startsWith("ad_revenue applovin_max_sdk ")).findFirst().get();
        // The revenue figure is the third space-separated word of the Adjust line; the same text
        // must appear in both Firebase events below.
        String value = revenue.split(" ")[2];
        assertTrue(revenue.endsWith(" USD AppLovin REWARDED"));
        assertTrue(logs("FirebaseAnalytics").contains("ad_impression ad_format=REWARDED ad_platform=appLovin ad_source=AppLovin ad_unit_name=REWARDED currency=USD value=" + value));
        assertTrue(logs("FirebaseAnalytics").contains("fullscreen_ad_view currency=USD value=" + value));

        JNIHelper.showRewardedVideo("coins"); // every second full-screen ad also sends fs_ad_view_2x
        idle(60_000);
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("fs_ad_view_2x currency=USD value=")));
    }

    @Test
    public void shownAppUpdateIsTracked() {
        startSdks();
        // The update check's result: the Play Core stand-in has no update to offer.
        activity.onNewGameEvent("app_update_shown", "", null);
        idle(300);
        assertTrue(logs("FirebaseAnalytics").contains("gplay_app_update_shown"));
    }

    /**
     * Counts visible MaxAdView children of the content root. The interstitial is not such a child,
     * so a shown banner and MREC give 2.
     */
    private long visibleAdViews() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        long n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView && content.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void bannerMrecAndInterstitialCallsReachTheAdLayer() {
        startSdks();
        idle(2000);
        JNIHelper.showBannerAd();
        JNIHelper.showNativeAd();
        JNIHelper.showInterstitialAd();
        idle(0);
        assertEquals(2, visibleAdViews());
        assertTrue(logs("FirebaseAnalytics").contains("interstitial_ad_view"));

        JNIHelper.hideBannerAd();
        JNIHelper.hideNativeAd();
        idle(0);
        assertEquals(0, visibleAdViews());
    }

    @Test
    public void rewardedNotReadyAlertsOnlyWhenOffline() {
        // With the default network present, a not-ready rewarded ad raises no alert.
        activity.onNewAdEvent("rv_not_ready", null);
        idle(0);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes isConnected false, and the same event then shows the
        // no_network alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(JNIHelper.isConnected());
        activity.onNewAdEvent("rv_not_ready", null);
        idle(0);
        assertEquals(activity.getString(R.string.no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void rateAppAndMoreAppsOpenTheStore() {
        JNIHelper.rateApp();
        idle(0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The store link carries the app's package name.
        assertEquals("market://details?id=games.spearmint.triplecrush", rate.getDataString());
        JNIHelper.moreApps();
        idle(0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void hapticFeedbackGoesToTheGameView() {
        // Type 1 maps to CONFIRM and type 2 to REJECT, both performed on the GL surface view.
        JNIHelper.performHapticFeedback(1);
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(activity.getGLSurfaceView()).lastHapticFeedbackPerformed());
        JNIHelper.performHapticFeedback(2);
        assertEquals(HapticFeedbackConstants.REJECT, shadowOf(activity.getGLSurfaceView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void secondInstanceLeavesTheRunningScreenAndItsManagers() {
        startSdks();
        ActivityController<PlatformActivity> second = Robolectric.buildActivity(PlatformActivity.class);
        // As it is not the task root, the second instance is created and destroyed without taking
        // over the static activity or releasing the managers.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create().destroy();

        assertEquals(activity, BaseGameActivity.getActivity());
        assertNotNull(FirebaseManager.getInstance());
        assertNotNull(AdjustManager.getInstance());
    }

    private long resumesForwardedToAdjust() {
        // Logs are cleared first so that only this pause/resume cycle's "resume" lines are
        // counted.
        ShadowLog.clear();
        controller.pause().resume();
        return logs("Adjust").stream().filter("resume"::equals).count();
    }

    @Test
    public void recreatedScreenForwardsResumesToAdjustNoMoreOftenAndKeepsItsManager() {
        long before = resumesForwardedToAdjust();
        // After recreate, the same cycle must forward no more resumes than before, so the new
        // activity adds no second forwarding path.
        controller.recreate();
        activity = controller.get();
        assertEquals(before, resumesForwardedToAdjust());
        assertNotNull(AdjustManager.getInstance());
    }
}
