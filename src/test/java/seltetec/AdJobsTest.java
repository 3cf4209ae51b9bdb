/*
 * Exercises the AdMob next-gen ad controller after the engine's initAds: banners, MREC and native
 * slots, the interstitial waterfall and preloads, rewarded ads and revenue tracking. startAds
 * launches the game if needed, gives the device enough memory, calls initAds and waits for every
 * preload and the waterfall before casting the holder's manager to the controller. Tests then
 * drive the controller directly or through AdManagerHolder, advance the main looper, and check its
 * fields, stored preferences, Firebase events and params, Adjust's sent list and the calls the
 * engine received. resetAds clears the static revenue and demand fields after each test.
 */
package seltetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import dev.axmol.lib.AxmolEngine;

import games.spearmint.triplecrush.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import seltetec.ads.AdmobNextGenManager;
import seltetec.ads.WaterfallInterstitial;
import seltetec.ads.WfNetworkAdapter;

import unnamed.AdManagerCall;
import unnamed.AdManagerHolder;
import unnamed.AppUtils;
import unnamed.BannerPreload;
import unnamed.BaseAdController;
import unnamed.InterstitialPreload;
import unnamed.MediationBucket;
import unnamed.RewardedPreload;

/** The ad jobs of the AdMob next-gen controller, each from the engine's initAds. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends GameTest {
    /**
     * Set by startAds; it stays null in tests that never call it.
     */
    AdmobNextGenManager ads;

    /** The engine starts the ads on a device with enough memory; waits until every preload and the waterfall are ready. */
    void startAds() {
        // Tests that launched earlier to seed preferences keep that same screen.
        if (game == null) launch(null);
        ActivityManager am = game.getSystemService(ActivityManager.class);
        shadowOf(am).setMemoryClass(256);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MiB, which is 4_294_967_296 bytes, together with a 256 MB memory class.
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        game.initAds(12, 30, true, false, false);
        // Waits on the status of all three preloads and on the waterfall's load event, so every
        // test starts with each ad source ready.
        await(() -> AdManagerHolder.adManager != null
                && AdManagerHolder.adManager.getAdStatus("inter") == 3
                && AdManagerHolder.adManager.getAdStatus("rv") == 1
                && AdManagerHolder.adManager.getAdStatus("mrec") == 2
                && firebase().events.contains("wf_inter_load_success"));
        // This cast holds only if initAds picked the next-gen AdMob controller.
        ads = (AdmobNextGenManager) AdManagerHolder.adManager;
    }

    /** Runs the loopers until done holds; fails if it never does. */
    static void await(BooleanSupplier done) {
        runUntil(done);
        // The test fails if done still does not hold once runUntil returns.
        assertTrue(done.getAsBoolean());
    }

    Bundle lastParams(String event) {
        // events and params are parallel lists with one Bundle per event, so the last index of the
        // event name picks its params; clearing one without the other would misalign them.
        return firebase().params.get(firebase().events.lastIndexOf(event));
    }

    @After
    public void resetAds() {
        // These revenue fields and rvDemand are static and outlive a test, so if they were not
        // reset, later waits on a value above zero would pass at once.
        BaseAdController.lastBannerRevenue = BaseAdController.lastMrecRevenue = BaseAdController.lastNativeRevenue = 0;
        BaseAdController.lastInterRevenue = BaseAdController.lastRewardedRevenue = 0;
        AxmolEngine.rvDemand = false;
    }

    @Test
    public void initAdsConsentsInitializesTheSdkAndStartsEveryPreload() {
        startAds();
        // The consent information was updated before the SDK started.
        assertTrue(UserMessagingPlatform.getConsentInformation(game).updated);
        assertEquals("ca-app-pub-0000000000000000~0000000000", MobileAds.config.appId);
        assertTrue(ads.sdkInitialized);
        assertEquals(3, ads.getAdStatus("inter"));
        assertEquals(1, ads.getAdStatus("rv"));
        assertEquals(2, ads.getAdStatus("mrec"));
        // sdk_initialize_success reached the activity, which started analytics
        assertNotNull(unnamed.Analytics.instance);
        // Each preload's eCPM is read from its winning line's label.
        assertArrayEquals(new double[] {1, 1, 1, 1}, new double[] {ads.interEcpm, ads.rewardedEcpm, ads.nativeEcpm, ads.mrecEcpm}, 0);
    }

    @Test
    public void bannerSlotsAlternateOnRefreshHideWithThePauseAndFallBackToNative() {
        startAds();
        // Waits for the first banner, its revenue and the stored maximum banner eCPM.
        await(() -> ads.currentBannerView != null && BaseAdController.lastBannerRevenue > 0
                && AppUtils.getMaxStoredValue("ecpm_max_banner") > 0);
        // The live banner sits inside the bannerView container.
        assertSame(ads.bannerView, ads.currentBannerView.getParent());
        boolean shown = ads.lastShownPrimary;
        int loads = ads.bannerLoadCount;
        // Steps the looper one second at a time, at most 40 times, until the next refresh loads a
        // banner; that refresh switches between the primary and secondary slots.
        for (int i = 0; i < 40 && ads.bannerLoadCount == loads; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(shown, ads.lastShownPrimary);

        ads.hideBanner();
        assertEquals(View.GONE, ads.currentBannerView.getVisibility());
        // A show after a hide shows a banner at once; after a hide, a refresh tick shows nothing.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showBanner();
        assertEquals(View.VISIBLE, ads.currentBannerView.getVisibility());
        ads.hideBanner();
        loads = ads.bannerLoadCount;
        // Forty seconds while hidden produce no load, and the banner stays gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(loads, ads.bannerLoadCount);
        assertEquals(View.GONE, ads.currentBannerView.getVisibility());
        // The call built with 5 leaves the container INVISIBLE, and the one built with 9 makes it
        // VISIBLE again.
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 5));
        assertEquals(View.INVISIBLE, ads.bannerView.getVisibility());
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 9));
        assertEquals(View.VISIBLE, ads.bannerView.getVisibility());

        // With no banner fill, the native ad takes the banner's place after three refreshes.
        BannerPreload.destroy(ads.primaryBannerAdUnit);
        BannerPreload.destroy(ads.secondaryBannerAdUnit);
        // With both banner preloads gone, the loop steps up to 60 one-second ticks until the
        // native fallback switches on.
        for (int i = 0; i < 60 && ads.nativeDisplayMode == 0; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Mode 1 is the native ad in the banner's place; mode 2, seen in the MREC test, is the
        // native ad in the MREC slot.
        assertEquals(1, ads.nativeDisplayMode);
        assertSame(ads.bannerView, ads.nativeAdView.getParent());
        assertNull(ads.currentBannerView);
    }

    @Test
    public void bannerFloorsComeFromTheEcpmBuckets() {
        launch(null);
        ArrayList buckets = AdmobNextGenManager.parseBucketList(1,
                "[{\"id\":3,\"unit\":\"u/low\",\"s\":0,\"e\":1},{\"id\":7,\"unit\":\"u/mid\",\"s\":1,\"e\":5},{\"id\":9,\"unit\":\"u/top\",\"s\":5,\"e\":50},{\"id\":\"bad\"}]");
        // The entry whose id is not a number is dropped, leaving 3 of the 4 entries.
        assertEquals(3, buckets.size());
        // 2.5 lies in the 1 to 5 range, so bucket 7 is chosen; 80 is above every range and gets
        // the top bucket, 9.
        assertEquals(7, AdmobNextGenManager.selectBucket(buckets, 2.5).id);
        assertEquals(9, AdmobNextGenManager.selectBucket(buckets, 80).id);
        // No eCPM yet: the saved bucket, else the first one.
        AppUtils.getPrefs().edit().putInt("admob_mediation_bucket_id", 9).apply();
        assertEquals(9, AdmobNextGenManager.selectBucket(buckets, 0).id);
        AppUtils.getPrefs().edit().putInt("admob_mediation_bucket_id", 4).apply();
        // The saved id 4 matches no bucket, so the first bucket, 3, is used.
        assertEquals(3, AdmobNextGenManager.selectBucket(buckets, 0).id);
        // An empty list gives null.
        assertNull(AdmobNextGenManager.selectBucket(new ArrayList<MediationBucket>(), 1));

        // The stored banner eCPM picks the primary slot's unit.
        AppUtils.getPrefs().edit().putString("admob_mediation_bucket_banner",
                "[{\"id\":3,\"unit\":\"u/low\",\"s\":0,\"e\":1},{\"id\":7,\"unit\":\"u/mid\",\"s\":1,\"e\":5}]").apply();
        // A stored banner eCPM of 2.5 falls in the 1 to 5 bucket, so the primary slot uses u/mid
        // and is labelled Primary (Normal).
        AppUtils.recordValue("ecpm_max_banner", 5, 2.5);
        startAds();
        assertEquals("u/mid", ads.primaryBannerAdUnit);
        assertEquals("Primary (Normal)", ads.primaryLabel);
    }

    @Test
    public void mrecShowsAndANativeAdPayingMoreTakesTheSlot() {
        startAds();
        ads.showMrecAd();
        // The shown MREC takes the bannerView container.
        assertSame(ads.bannerView, ads.mrecView.getParent());
        await(() -> firebase().events.contains("mrec_ad_view") && BaseAdController.lastMrecRevenue > 0
                && AppUtils.getMaxStoredValue("ecpm_max_mrec") > 0);
        ads.removeMrecAd();
        assertNull(ads.mrecView);

        // After removal, the next show has to wait for the preload to refill.
        await(() -> ads.getAdStatus("mrec") == 2);
        ads.showMrecAd();
        // Kept so the test can later check that this view was detached.
        View mrec = ads.mrecView;
        ads.mrecEcpm = 1.0;
        ads.nativeEcpm = 2.0;
        // With a native eCPM of 2.0 above the MREC's 1.0, this show swaps the MREC out for the
        // native ad.
        ads.showMrecAd();
        assertEquals(2, ads.nativeDisplayMode);
        assertNull(mrec.getParent());
        assertNull(ads.mrecView);
        // The native view is filled from the loaded ad and holds that same ad.
        assertEquals("Ad headline", ((TextView) ads.nativeAdView.findViewById(R.id.ad_headline)).getText().toString());
        assertSame(ads.nativeAd, ads.nativeAdView.nativeAd);
        await(() -> BaseAdController.lastNativeRevenue > 0 && AppUtils.getMaxStoredValue("ecpm_max_native") > 0);
        // Removing also ends native mode and releases the native ad.
        ads.removeMrecAd();
        assertEquals(0, ads.nativeDisplayMode);
        assertNull(ads.nativeAd);
    }

    @Test
    public void interstitialShowsTheWaterfallFirstThenThePrimaryThenTheSecondaryUnit() {
        startAds();
        assertTrue(firebase().events.contains("wf_inter_load_started"));
        // The waterfall line that loaded is the InMobi dynamic bid.
        assertEquals("INMOBI_DYNAMIC_BID", lastParams("wf_inter_load_success").getString("ad_source"));
        await(() -> ads.currentBannerView != null);
        // The banner is hidden before the show so the test can see the close bringing it back.
        ads.hideBanner();
        AdManagerHolder.adManager.showInterstitial(1, "inter");
        await(() -> firebase().events.contains("wf_inter_impression"));
        // The close brings the banner back, and its refresh with it.
        await(() -> ads.currentBannerView.getVisibility() == View.VISIBLE);
        int loads = ads.bannerLoadCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Forty seconds after the close, the banner refresh is running again.
        assertTrue(ads.bannerLoadCount > loads);
        assertEquals(0.004, lastParams("wf_inter_impression").getDouble("value"), 1e-9);

        WaterfallInterstitial.destroy();
        // With the waterfall gone, the primary preload serves the show and its count drops to 0.
        AdManagerHolder.adManager.showInterstitial(1, "inter");
        assertEquals(0, InterstitialPreload.getCount(ads.interAdUnit));
        await(() -> BaseAdController.lastInterRevenue > 0);

        InterstitialPreload.destroy(ads.interAdUnit);
        // With the primary preload also gone, the secondary unit serves the show; usingFallback
        // stays set until that ad finishes.
        AdManagerHolder.adManager.showInterstitial(1, "inter");
        assertEquals(0, InterstitialPreload.getCount(AdmobNextGenManager.secondaryInterAdUnit));
        assertTrue(ads.usingFallback);
        // Each of the three shows logs interstitial_ad_view, so the count reaches 3.
        await(() -> !ads.usingFallback && firebase().events.stream().filter("interstitial_ad_view"::equals).count() == 3);
    }

    @Test
    public void waterfallSkipsMissingAndFailingNetworksAndReportsWhenAllFail() {
        // The three cases show the floor rules: 4.0 rises to 5.0, a small value is raised to 0.25
        // and a large one is capped at 300.
        assertEquals(5.0, WfNetworkAdapter.resolveDynamicBidFloor(4.0), 0);
        assertEquals(0.25, WfNetworkAdapter.resolveDynamicBidFloor(0.1), 0);
        assertEquals(300.0, WfNetworkAdapter.resolveDynamicBidFloor(400), 0);

        launch(null);
        // Pangle's adapter is not in the app and InMobi needs a numeric placement: Liftoff loads.
        AppUtils.getPrefs().edit().putString("wf_inter_lines", "[{\"network\":\"INMOBI\",\"ecpm\":8,\"unit\":\"abc\"},"
                + "{\"network\":\"PANGLE\",\"ecpm\":9,\"unit\":\"p\"},{\"network\":\"LIFTOFF\",\"ecpm\":1.5,\"unit\":\"L1\"}]").apply();
        game.initAds(12, 30, true, false, false);
        // Waits until the waterfall has a loaded line.
        await(() -> WaterfallInterstitial.instance != null && WaterfallInterstitial.instance.ready);
        // describe() gives the loaded line's network, unit and eCPM.
        assertEquals("LIFTOFF L1 (1.5)", WaterfallInterstitial.describe());
        AdManagerHolder.adManager.showInterstitial(1, "inter");
        await(() -> firebase().events.contains("wf_inter_impression"));
        // The impression value is the eCPM divided by 1000: 1.5 / 1000 = 0.0015.
        assertEquals(0.0015, lastParams("wf_inter_impression").getDouble("value"), 1e-9);
        assertEquals("LIFTOFF", lastParams("wf_inter_load_success").getString("ad_source"));

        // An AdMob line goes through the next-gen Google adapter.
        WaterfallInterstitial.destroy();
        AppUtils.getPrefs().edit().putString("wf_inter_lines", "[{\"network\":\"ADMOB\",\"ecpm\":2,\"unit\":\"a/1\"}]").apply();
        // Both lists are cleared together so that lastParams stays aligned.
        firebase().events.clear();
        firebase().params.clear();
        // load is called directly; the earlier waterfall was destroyed, so a fresh one starts.
        WaterfallInterstitial.load(game);
        await(() -> firebase().events.contains("wf_inter_load_success"));
        assertEquals("ADMOB", lastParams("wf_inter_load_success").getString("ad_source"));

        WaterfallInterstitial.destroy();
        AppUtils.getPrefs().edit().putString("wf_inter_lines", "[{\"network\":\"BIGO\",\"ecpm\":2,\"unit\":\"b\"}]").apply();
        WaterfallInterstitial.load(game);
        // A line list holding only BIGO ends in wf_inter_load_failed and leaves the instance
        // present but not ready.
        await(() -> firebase().events.contains("wf_inter_load_failed"));
        assertFalse(WaterfallInterstitial.instance.ready);
    }

    @Test
    public void rewardedAdRewardsTheGameOnTheEngineThread() {
        startAds();
        AdManagerHolder.adManager.showRewarded("daily");
        // The reward reaches the engine as onRewardEarned(rewarded), although the placement passed
        // was "daily".
        await(() -> AxmolEngine.received.contains("onRewardEarned(rewarded)"));
        assertTrue(firebase().events.contains("rewarded_ad_view"));
        // The attempt counter is kept in preferences.
        assertEquals(1, AppUtils.getPrefs().getInt("rv_attempts", 0));
        assertFalse(ads.adPending);

        // Within the first three attempts the rewarded preload is dropped and comes back on the next request.
        assertEquals("", ads.rewardedAdUnit);
        assertTrue(ads.pendingReload);
        // The next request reloads the dropped preload, which returns its status to 1 and clears
        // pendingReload.
        AdManagerHolder.adManager.showRewarded("daily");
        await(() -> ads.getAdStatus("rv") == 1);
        assertFalse(ads.pendingReload);
    }

    @Test
    public void afterThreeAttemptsTheRewardedPreloadStaysWhileTheGameHasRewardedDemand() {
        // Demand is set before launch. rv_attempts is seeded after launch so the preferences
        // exist, and startAds then reuses the launched screen.
        AxmolEngine.rvDemand = true;
        launch(null);
        AppUtils.getPrefs().edit().putInt("rv_attempts", 3).apply();
        startAds();
        ads.showRewarded("daily");
        await(() -> AxmolEngine.received.contains("onRewardEarned(rewarded)") && ads.getAdStatus("rv") == 1);
        // Past three attempts, with demand present, the preload is kept and no reload is pending.
        assertFalse(ads.pendingReload);
    }

    @Test
    public void anInterstitialPayingMoreStandsInForTheRewardedAdAndStillRewards() {
        startAds();
        // Without the waterfall, the primary interstitial preload is what the rewarded ad is
        // compared with.
        WaterfallInterstitial.destroy();
        ads.rewardedEcpm = 1.0;
        ads.interEcpm = 5.0;
        // An interstitial eCPM of 5.0 beats the rewarded 1.0, so the interstitial is shown. The
        // rewarded status stays 1 while the interstitial preload is used up, and the reward still
        // arrives.
        ads.showRewarded("daily");
        assertEquals(1, ads.getAdStatus("rv"));
        assertEquals(0, InterstitialPreload.getCount(ads.interAdUnit));
        await(() -> AxmolEngine.received.contains("onRewardEarned(rewarded)"));
        assertTrue(firebase().events.contains("interstitial_ad_view"));
        assertFalse(ads.rewardPending);
    }

    @Test
    public void rewardedWithNothingReadyReportsRvNotReady() {
        startAds();
        // Every source is cleared and the device is then taken offline, so nothing can be shown.
        RewardedPreload.destroy(ads.rewardedAdUnit);
        InterstitialPreload.destroy(ads.interAdUnit);
        InterstitialPreload.destroy(AdmobNextGenManager.secondaryInterAdUnit);
        WaterfallInterstitial.destroy();
        assertEquals(0, ads.getAdStatus("inter"));
        ConnectivityManager cm = game.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        ads.showRewarded("daily");
        // adPending is cleared at once when nothing is shown.
        assertFalse(ads.adPending);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void aRewardedCloseMissedWhilePausedIsDetectedOnResume() {
        startAds();
        // A reward-related interstitial is on screen; its close callback never comes.
        ads.adPending = true;
        ads.rewardPending = true;
        ads.adLoading = true;
        ads.interPending = true;
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 5));
        // The call built with 5 marks the next step to be skipped while these flags are set.
        assertTrue(ads.skipNext);
        // The call built with 9 finds the close that never came, rewards the game and clears
        // interPending.
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 9));
        await(() -> AxmolEngine.received.contains("onRewardEarned(rewarded)"));
        assertFalse(ads.interPending);

        // cleanup destroys the controller, empties the rewarded preload and drops the waterfall
        // instance.
        AdManagerHolder.cleanup();
        assertTrue(ads.destroyed);
        assertEquals(0, RewardedPreload.getCount(ads.rewardedAdUnit));
        assertNull(WaterfallInterstitial.instance);
    }

    @Test
    public void revenueCountsFullscreenImpressionsAndReportsThemToAnalyticsAndAdjust() {
        startAds();
        // Without the waterfall, the primary preload serves the show, so its revenue path is the
        // one tested.
        WaterfallInterstitial.destroy();
        ads.showInterstitial(1, "inter");
        await(() -> firebase().events.contains("ad_impression"));
        Bundle impression = lastParams("ad_impression");
        assertEquals("inter", impression.getString("ad_format"));
        await(() -> Adjust.sent.stream().anyMatch(s -> s.startsWith("ad_revenue:applovin_max_sdk:seltetec:inter")));
        assertEquals(1, AppUtils.getPrefs().getInt("fs_count", 0));
        // The stored maximum inter eCPM equals the preload's eCPM of 1.
        assertEquals(1.0, AppUtils.getMaxStoredValue("ecpm_max_inter"), 1e-9);

        // Every second fullscreen impression reports fs_ad_view_2x; the 30th also fs_ad_view_30.
        ads.fullscreenCount = 28;
        ads.trackRevenue(2, 5, 0.002);
        ads.trackRevenue(2, 5, 0.002);
        await(() -> firebase().events.contains("fs_ad_view_30"));
        assertTrue(firebase().events.contains("fs_ad_view_2x"));
        await(() -> Adjust.sent.contains("event:fs3000"));
        // Zero revenue changes nothing.
        ads.trackRevenue(2, 4, 0);
        // The count saved in preferences stays at 30, the value reached above.
        assertEquals(30, AppUtils.getPrefs().getInt("fs_count", 0));
    }
}
