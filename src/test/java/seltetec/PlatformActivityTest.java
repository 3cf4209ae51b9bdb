/*
 * Drives PlatformActivity the way the engine and the ad side call it and checks what reaches the
 * Firebase, Adjust and engine doubles. Events tracked before analytics starts wait in
 * pendingEvents and are flushed once the ad side reports sdk_initialize_success. Ad events are
 * renamed, split, dropped or forwarded to the engine, and lifecycle calls reach the ad manager and
 * clear the singletons on destroy. Every test starts from its own launch and relies on
 * GameTest.reset to clear the shared statics, so the tests do not depend on their order.
 */
package seltetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.google.android.play.core.appupdate.AppUpdateManager;

import dev.axmol.lib.AxmolEngine;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdManagerHolder;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.FirebaseCore;
import unnamed.LifecycleTracker;
import unnamed.PendingEvent;
import unnamed.RemoteConfigComponent;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest extends GameTest {

    @Test
    public void trackEventWaitsForAnalyticsThenLogsWithParamsAndAdjust() {
        launch(null);
        game.trackEvent("level_completed", "{\"level\":10,\"stars\":\"3\"}");
        // Analytics has not started yet, so the event can only be queued.
        idle();
        assertTrue(firebase().events.isEmpty());
        assertEquals(1, game.pendingEvents.size());

        startAnalytics();
        runUntil(() -> firebase().events.contains("level_completed"));
        assertEquals(List.of("level_completed"), firebase().events);
        Bundle params = firebase().params.get(0);
        // JSON types survive: the number 10 becomes an int and the quoted "3" stays a string.
        assertEquals(10, params.getInt("level"));
        assertEquals("3", params.getString("stars"));
        // The flush empties the queue, so the event is not logged a second time.
        assertTrue(game.pendingEvents.isEmpty());
        // The Adjust token of level_completed, then level_completed_5x for level 10.
        assertTrue(Adjust.sent.containsAll(List.of("event:kuyg5z", "event:lc5x00")));
    }

    @Test
    public void trackEventSideActionsAndBadParams() {
        launch(null);
        game.initAds(1, 1, true, false, false);
        runUntil(() -> AdManagerHolder.adManager != null);
        startAnalytics();
        game.trackEvent("level_10_completed", "");
        game.trackEvent("level_completed", "{\"level\":7}");
        // Unparsable params drop the event: "broken" is absent from the list asserted below.
        game.trackEvent("broken", "{not json");
        game.trackEvent("Interstitial_Ad_View", "");
        game.trackEvent("rewarded_ad_view", "");
        runUntil(() -> firebase().events.contains("rewarded_ad_view"));
        idle();
        // The wf_ events are filtered out because ad initialisation logs its own.
        assertEquals(List.of("level_10_completed", "level_completed", "Interstitial_Ad_View", "rewarded_ad_view"),
                firebase().events.stream().filter(e -> !e.startsWith("wf_")).collect(Collectors.toList()));
        // One of these events made a permission request with code 1, the code whose results
        // notificationPermission shows being logged.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        // No ad shown yet: the counts are 0, a multiple of 5.
        assertTrue(Adjust.sent.containsAll(List.of("event:xba3y3", "event:iv5x00", "event:rv5x00")));
        // Level 7 is not a multiple of 5, so no 5x event is sent for it, unlike level 10 in the
        // test above.
        assertFalse(Adjust.sent.contains("event:lc5x00"));
    }

    @Test
    public void earlyEventsWaitForFirebaseAndALoggerWithoutActivityIsDropped() {
        launch(null);
        game.onAdEvent("sdk_initialize_success", null);
        // Sent right after sdk_initialize_success, before Firebase is ready; it is held rather
        // than lost, as the next lines show.
        game.onAdEvent("rewarded_ad_view", null);
        runUntil(() -> firebase().events.contains("rewarded_ad_view"));
        assertEquals(List.of("rewarded_ad_view"), firebase().events);

        // Leaves the logger holding no activity.
        Analytics.instance.activityRef.clear();
        game.trackEvent("level_2_completed", "");
        idle();
        // The logger without an activity is discarded, and the event goes back into pendingEvents
        // instead of Firebase, which still holds only one event.
        assertNull(Analytics.instance);
        assertEquals("level_2_completed", game.pendingEvents.get(0).getType());
        assertEquals(1, firebase().events.size());
    }

    @Test
    public void adEventsRouteToFirebaseAdjustAndEngine() {
        launch(null);
        startAnalytics();
        Bundle revenue = new Bundle();
        revenue.putDouble("revenue", 0.02);
        revenue.putString("network", "admob");
        revenue.putString("format", "INTER");
        // This revenue event yields two Firebase events, ad_impression and fullscreen_ad_view, the
        // first two in the list below.
        game.onAdEvent("fs_ad_view_1x", revenue);
        game.onAdEvent("wf_rv_load_success", revenue);
        game.onAdEvent("rewarded_ad_view", null);
        game.onAdEvent("wf_inter_impression", revenue);
        game.onAdEvent("fs_ad_view_30", null);
        // An unknown name, null and a blank name are all dropped: nine calls produce only six
        // Firebase events.
        game.onAdEvent("unknown_event", null);
        game.onAdEvent(null, null);
        game.onAdEvent("  ", null);
        Bundle reward = new Bundle();
        reward.putString("source", "coins");
        // rv_earned reaches the engine with the bundle's source instead of Firebase.
        game.onAdEvent("rv_earned", reward);
        // Waits for both because the Firebase events and the engine callback arrive by separate
        // paths.
        runUntil(() -> firebase().events.size() == 6 && AxmolEngine.received.contains("onRewardEarned(coins)"));

        assertEquals(List.of("ad_impression", "fullscreen_ad_view", "wf_rv_load_success", "rewarded_ad_view",
                "wf_inter_impression", "fs_ad_view_30"), firebase().events);
        // Index 4 is wf_inter_impression, whose revenue params gain the currency USD.
        assertEquals("USD", firebase().params.get(4).getString("currency"));
        assertTrue(Adjust.sent.contains("event:fs3000"));
        // Index 2 is wf_rv_load_success, whose network value is logged as ad_source.
        assertEquals("admob", firebase().params.get(2).getString("ad_source"));
        // Index 1 is fullscreen_ad_view, whose revenue 0.02 is logged as value.
        assertEquals(0.02, firebase().params.get(1).getDouble("value"), 0);
        assertTrue(Adjust.sent.contains("ad_revenue:applovin_max_sdk:admob:INTER:0.02"));
        assertTrue(AxmolEngine.received.contains("onRewardEarned(coins)"));
    }

    @Test
    public void rewardedNotReadyOfflineShowsTheMessage() {
        launch(null);
        shadowOf(game.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(false);
        // Both calls together make the device look offline.
        shadowOf(game.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdManagerHolder.lastRvError = "No video right now";
        game.onAdEvent("rv_not_ready", null);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No video right now", shadowOf(dialog).getMessage().toString());
        // The stored error is consumed once shown.
        assertNull(AdManagerHolder.lastRvError);
    }

    @Test
    public void appEventsReachTheEngine() {
        launch(null);
        // FirebaseCore must be initialised before its remote config component can be fetched
        // below.
        FirebaseCore.initialize(game);
        ((RemoteConfigComponent) FirebaseCore.getInstance().getComponent(RemoteConfigComponent.class)).getDefault()
                .setDefaultsAsync(Map.of("daily_bonus", "50"));
        // The app config asks for version 120 at least; the store offers 130.
        AppUtils.getPrefs().edit().putString("fir_app_config_json", "{\"rc_v\":3,\"gp_min_v\":120}")
                .putLong("fir_app_config_ts", System.currentTimeMillis()).apply();
        AppUpdateManager.storeVersionCode = 130;
        startAnalytics();
        // Adjust's attribution, the remote config and the update arrive by themselves once analytics has started.
        runUntil(() -> AxmolEngine.received.size() == 2 && firebase().events.contains("gplay_app_update_shown"));
        assertTrue(AxmolEngine.received.contains("onRemoteConfig({\"daily_bonus\":\"50\"})"));
        assertTrue(AxmolEngine.received.stream().anyMatch(c -> c.startsWith("onAttributionChanged({\"network\":\"Organic\"")));
        assertTrue(firebase().events.contains("gplay_app_update_shown"));
        // rc_v 3 from the cached config JSON ends up stored under fir_rc_v.
        assertEquals(3, AppUtils.getPrefs().getInt("fir_rc_v", 0));

        game.dispatchAppEventSecond(new PendingEvent("something_else", "x"));
        idle();
        // An event type the dispatcher does not handle adds no engine call: the count stays at 2.
        assertEquals(2, AxmolEngine.received.size());
    }

    @Test
    public void theShortcutDialogPinsAShortcutToTheGame() throws Exception {
        launch(null);
        // Nothing in the program calls it yet.
        Method show = PlatformActivity.class.getDeclaredMethod("showCreateShortcutDialog");
        show.setAccessible(true);
        show.invoke(game);
        List<ShortcutInfo> pinned = game.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Puzzle Game", pinned.get(0).getShortLabel().toString());
        // The pinned shortcut's intent points back at PlatformActivity itself.
        assertEquals(PlatformActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void rateFlowReportsSuccessOrFailure() {
        launch(null);
        startAnalytics();
        game.launchRateFlow();
        runUntil(() -> firebase().events.size() == 1);
        // Turning the store double off makes the second run report failure; the events are checked
        // in this order.
        com.google.android.play.core.review.b.storeAvailable = false;
        game.launchRateFlow();
        runUntil(() -> firebase().events.size() == 2);
        assertEquals(List.of("gplay_rate_successful", "gplay_rate_fail"), firebase().events);
    }

    @Test
    public void notificationPermission() {
        launch(null);
        startAnalytics();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        game.requestNotifPermission();
        // With the permission already granted, no request is made at all.
        assertNull(shadowOf(game).getLastRequestedPermission());
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        game.requestNotifPermission();
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));

        String[] perms = {Manifest.permission.POST_NOTIFICATIONS};
        game.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        game.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_DENIED});
        // One grant and one denial are logged; empty results and request code 2 are ignored,
        // leaving exactly two events.
        game.onRequestPermissionsResult(1, perms, new int[0]);
        game.onRequestPermissionsResult(2, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        runUntil(() -> firebase().events.size() == 2);
        idle();
        assertEquals(List.of("notification_permission_granted", "notification_permission_denied"), firebase().events);
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        launch(null);
        game.openMoreApps();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void deepLinksReachAdjust() {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/level/3")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://gift")));
        // A MAIN intent has no data, so nothing is sent; the count of 2 also shows the launch link
        // was sent only once.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertTrue(Adjust.sent.containsAll(List.of("deeplink:game://open/level/3", "deeplink:game://gift")));
        assertEquals(2, Adjust.sent.stream().filter(s -> s.startsWith("deeplink:")).count());
    }

    @Test
    public void pauseResumeReachTheAdsAndDestroyTearsDown() {
        launch(null);
        game.initAds(1, 1, true, false, false);
        runUntil(() -> AdManagerHolder.adManager != null);
        startAnalytics();
        controller.pause();
        // Pause stops the ad manager from showing ads, and resume allows it again.
        assertFalse(AdManagerHolder.adManager.canShow);
        controller.resume();
        assertTrue(AdManagerHolder.adManager.canShow);
        controller.pause().stop().destroy();
        assertNull(Analytics.instance);
        assertNull(LifecycleTracker.instance);
        assertNull(AdManagerHolder.adManager);

        // The launcher opened again in the same process has its tracker again.
        Adjust.sent.clear();
        launch(null);
        startAnalytics();
        game.trackEvent("level_completed", "{\"level\":15}");
        runUntil(() -> Adjust.sent.contains("event:kuyg5z"));
        assertTrue(Adjust.sent.contains("event:kuyg5z"));
    }
}
