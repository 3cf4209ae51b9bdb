/*
 * Drives AdsManager end to end under Robolectric on a 411 x 891 dp screen at xxhdpi, where 1 dp is
 * 3 px. start builds an activity and calls init with a full parameter map, recording every (event,
 * bundle) the manager reports. idle moves the main looper's clock so delayed loads, hides and
 * retries run. seed writes default shared preferences before start, as a previous launch would
 * have. The tests cover session gating of fullscreen ads, banner and MREC/native placement, the
 * offline interstitial fallback, retry backoff, the rewarded flow, and revenue reporting with a
 * persisted lifetime value.
 */
package games.spearmint.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import games.spearmint.MediationAdapter;
import games.spearmint.MediationAdapterTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsManagerTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    @After
    public void tearDown() {
        // AdsManager keeps static state, so destroy plus one idle clears posted work before the
        // next test, and the adapter's static floors are reset as well.
        AdsManager.destroy();
        idle(0);
        MediationAdapter.s_MrecPrice = 0;
        MediationAdapter.s_NativeMrecPrice = 0;
    }

    /** As PlatformActivity.initSdks passes them, after the game's first loadAds(session, unmute). */
    private void start(int session, boolean unmute) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        // Every value the manager reads comes from this map, as ints or strings.
        params.put("max_testing", 0);
        params.put("aps_id", "YOUR_APS_APP_ID");
        params.put("aps_banner", "YOUR_APS_BANNER_ID");
        params.put("aps_mrec", "YOUR_APS_MREC_ID");
        params.put("aps_intr", "YOUR_APS_INTR_ID");
        params.put("aps_rv", "YOUR_APS_RV_ID");
        params.put("max_banner", "YOUR_MAX_BANNER_ID");
        params.put("max_mrec", "YOUR_MAX_MREC_ID");
        params.put("max_intr", "YOUR_MAX_INTR_ID");
        params.put("max_rv", "YOUR_MAX_RV_ID");
        // A comma-separated list naming the interstitial and rewarded unit ids given above.
        params.put("max_disable_b2b", "YOUR_MAX_INTR_ID, YOUR_MAX_RV_ID");
        // With the 5 s display, this delay fits inside the 20 s idle of
        // shownInterstitialRestartsTheTenMinuteWindow.
        params.put("inter_reload_delay", 10);
        params.put("session", session);
        // The flag is the inverse of unmute: 0 lets sound play, and 1 mutes, which reaches the
        // offline ad as its muted extra.
        params.put("muted", unmute ? 0 : 1);
        params.put("top_banner", 0);
        AdsManager.init(activity, params, (event, bundle) -> {
            events.add(event);
            bundles.add(bundle);
        });
        // Runs the tasks init posted without moving time forward, so the success event is already
        // recorded when start returns.
        idle(0);
    }

    private void idle(long millis) {
        // idleFor runs every task due up to the new time, and idle() then runs anything still due
        // at that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String event) {
        int n = 0;
        for (String e : events) if (e.equals(event)) n++;
        return n;
    }

    private Bundle last(String event) {
        // events and bundles are appended together, so their indexes match. An event never
        // reported gives index -1, and get then throws.
        return bundles.get(events.lastIndexOf(event));
    }

    private <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Searches depth-first from the content view, including the root itself.
        collect(activity.findViewById(android.R.id.content), type, found);
        return found;
    }

    private <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pattern-matching instanceof needs Java 16 or later.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** Values an earlier launch left in the ad layer's preferences. */
    private void seed(String key, Object value) {
        // commit writes synchronously, so init sees the value as soon as start runs.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Long l) {
            editor.putLong(key, l);
        } else if (value instanceof Integer i) {
            editor.putInt(key, i);
        } else {
            // Any value that is neither Long nor Integer must be a String, or the cast throws.
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    @Test
    public void initReportsSuccessAndLoadsFullscreenAdsFromTheSecondSession() {
        start(2, true);

        // Init reports exactly one event, the success.
        assertEquals(List.of("sdk_initialize_success"), events);
        // The country code is the default locale's country, upper-cased with Locale.US.
        assertEquals(Locale.getDefault().getCountry().toUpperCase(Locale.US), AdsManager.countryCode());
        // Not ready right after init: the fullscreen load completes only after simulated time
        // passes.
        assertFalse(AdsManager.isAdReady(2));
        idle(1000);
        assertTrue(AdsManager.isAdReady(2));
        AdsManager.showInter();
        idle(0);
        assertEquals(1, count("interstitial_ad_view"));
    }

    @Test
    public void firstSessionLoadsNoFullscreenAd() {
        // Session 1 loads no fullscreen ad even after a full minute, so the rewarded request
        // reports rv_not_ready.
        start(1, true);
        idle(60000);

        assertFalse(AdsManager.isAdReady(2));
        AdsManager.showRewardedAd("coins");
        idle(0);
        assertEquals(1, count("rv_not_ready"));
    }

    @Test
    public void bannerShowsAtTheBottomWithTheReportedHeightAndHides() {
        // Called before init, this request is dropped rather than queued, as the check after start
        // shows.
        AdsManager.showBanner();
        start(1, true);
        idle(0);
        assertTrue("dropped before init", views(MaxAdView.class).isEmpty());

        // Only a request made after init adds the banner view.
        AdsManager.showBanner();
        idle(0);
        MaxAdView banner = views(MaxAdView.class).get(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(150, AdsManager.getBannerAdHeight(activity)); // 50 dp at xxhdpi
        assertEquals(150, lp.height);
        // Masking to the vertical bits keeps any horizontal gravity flags out of the check.
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdsManager.hideBanner();
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
        // Showing again reuses the hidden view instead of adding a second banner.
        AdsManager.showBanner();
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, views(MaxAdView.class).size());
    }

    private MaxAdView mrecView() {
        for (MaxAdView v : views(MaxAdView.class)) {
            // The MREC is told apart from the banner by its 750 px layout height.
            if (v.getLayoutParams().height == 750) return v; // 250 dp at xxhdpi
        }
        return null;
    }

    private boolean nativeShown() {
        return !views(MaxNativeAdView.class).isEmpty();
    }

    /** What the SDK does when its waterfall reaches the custom network before the filling one. */
    private void floors(double mrec, double nativeMrec) {
        MediationAdapter adapter = new MediationAdapter(null);
        // Goes through the adapter, so the static prices that choose between the MREC and the
        // native ad are set as the SDK would set them.
        adapter.loadAdViewAd(MediationAdapterTest.params("mrec_1", mrec), MaxAdFormat.MREC, activity, error -> { });
        // Both loads fail with NO_FILL, and the error callbacks ignore it.
        adapter.loadNativeAd(MediationAdapterTest.params("native_mrec_1", nativeMrec), activity, error -> { });
    }

    @Test
    public void mrecOrNativeShowsByTheFloorPrices() {
        start(2, true);
        idle(1000);
        MaxAdView mrec = mrecView();
        assertNotNull(mrec);
        // After loading, the MREC view is already attached but stays GONE until showMrec.
        assertEquals(View.GONE, mrec.getVisibility());

        // No MREC floor recorded: the MREC shows.
        AdsManager.showMrec();
        idle(0);
        assertEquals(View.VISIBLE, mrec.getVisibility());
        assertFalse(nativeShown());
        assertEquals(750, AdsManager.getMrecAdHeight(activity));
        AdsManager.hideMrec();
        // Waits 3 s before checking, so the hide has time to complete.
        idle(3000);
        assertEquals(View.GONE, mrec.getVisibility());

        // MREC priced at or above the native ad: the MREC shows.
        floors(0.9, 0.8);
        AdsManager.showMrec();
        idle(0);
        assertFalse(nativeShown());
        assertEquals(View.VISIBLE, mrec.getVisibility());
        AdsManager.hideMrec();
        idle(3000);

        // The native ad is priced above the MREC: native shows, in 44% of the screen height.
        floors(0.5, 0.8);
        AdsManager.showMrec();
        idle(0);
        assertTrue(nativeShown());
        assertEquals(View.GONE, mrec.getVisibility());
        // 891 dp at 3x gives 2673 px, and 44% of that truncated to an int is 1176.
        assertEquals((int) (2673 * 0.44f), AdsManager.getMrecAdHeight(activity));
        AdsManager.hideMrec();
        idle(0);
        assertFalse(nativeShown());
        // With the native ad hidden, the reported height returns to the MREC's 750 px.
        assertEquals(750, AdsManager.getMrecAdHeight(activity));
    }

    @Test
    public void interstitialFallsBackToTheOfflineAdOnlyTenMinutesAfterTheLastOne() {
        // The stored time is in seconds. 300 s ago is inside the 600 s window, so no offline
        // fallback is offered.
        seed("last_inter_time", System.currentTimeMillis() / 1000 - 300);
        start(1, true);
        // Session 1 loads no network interstitial, so readiness here depends only on the fallback.
        assertFalse(AdsManager.isAdReady(1));
        AdsManager.showInter();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Destroyed and started again so the next launch reads a different stored time.
        AdsManager.destroy();
        idle(0);

        // 700 s ago is past the 600 s window, so the offline ad becomes ready.
        seed("last_inter_time", System.currentTimeMillis() / 1000 - 700);
        // unmute false passes muted 1, which shows up below as the intent's muted extra.
        start(1, false);
        assertTrue(AdsManager.isAdReady(1));
        AdsManager.showInter();
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrossPromoAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("muted"));
        // The offline ad does not count as an interstitial_ad_view.
        assertEquals(0, count("interstitial_ad_view"));
    }

    @Test
    public void shownInterstitialRestartsTheTenMinuteWindow() {
        start(2, true);
        idle(1000);
        AdsManager.showInter();
        idle(0);
        assertEquals(1, count("interstitial_ad_view"));
        // Just after a shown interstitial nothing is ready: the network ad is used up, and the new
        // 10-minute window blocks the fallback.
        assertFalse(AdsManager.isAdReady(1));

        // A second show meanwhile starts no offline ad either.
        AdsManager.showInter();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(20000); // hidden after 5 s, reloaded after inter_reload_delay
        assertTrue(AdsManager.isAdReady(1));
    }

    @Test
    public void rewardedGrantsOneRewardAndReportsNotReadyWhileShowing() {
        start(2, true);
        idle(1000);
        AdsManager.showRewardedAd("coins");
        idle(0);
        assertEquals(1, count("rewarded_ad_view"));
        // A request while the first rewarded ad is still showing is refused with rv_not_ready.
        AdsManager.showRewardedAd("coins");
        idle(0);
        assertEquals(1, count("rv_not_ready"));

        idle(31000); // watched to the end: rewarded, then hidden after more than 25 s
        // Only one reward, although two requests were made.
        assertEquals(1, count("rv_earned"));
    }

    @Test
    public void failedFullscreenLoadsAreRetriedAfterGrowingDelays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes every load fail, which starts the retry schedule.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(2, true);
        idle(7500); // failed at 1 s, and again at 3 s and 7 s (after 2 s, then 4 s)
        shadowOf(cm).setActiveNetworkInfo(online);

        // Back online at 7.5 s. At 14.5 s the ad is still not ready, because the next retry comes
        // 8 s after the 7 s failure, at 15 s.
        idle(7000);
        assertFalse(AdsManager.isAdReady(2));
        idle(1000); // the next retry, 8 s after the last failure
        assertTrue(AdsManager.isAdReady(2));
    }

    @Test
    public void fullscreenRevenueIsReportedOnceAndEverySecondTimeAndLtvPersists() {
        // The stored lifetime value is a string, which getLtv reads back as 1.5 right after init.
        seed("ltv", "1.5");
        // count_fs at 1 makes the interstitial below the second fullscreen view, which fires
        // fs_ad_view_2x. The rewarded view that follows is the third and does not.
        seed("count_fs", 1);
        seed("ad_rev_fs2", "0.25");
        start(2, true);
        assertEquals(1.5, AdsManager.getLtv(), 1e-9);
        idle(1000);
        double beforeShow = AdsManager.getLtv() - 1.5; // native ad revenue so far; the MREC's is held

        AdsManager.showInter();
        idle(0);
        double first = last("fs_ad_view_1x").getDouble("revenue");
        // The 1x report carries the native revenue earned before the show plus 0.01 for the
        // interstitial.
        assertEquals(beforeShow + 0.01, first, 1e-9);
        assertEquals("INTER", last("fs_ad_view_1x").getString("format"));
        // The 2x report adds the seeded ad_rev_fs2 of 0.25 to the 1x amount.
        assertEquals(0.25 + first, last("fs_ad_view_2x").getDouble("revenue"), 1e-9);

        AdsManager.showMrec(); // held MREC revenue counts once shown
        idle(0);
        AdsManager.showRewardedAd("coins");
        idle(0);
        // This second 1x report holds only what accrued since the first: 0.001 from the MREC plus
        // 0.02 from the rewarded ad.
        assertEquals(0.001 + 0.02, last("fs_ad_view_1x").getDouble("revenue"), 1e-9);
        assertEquals(1, count("fs_ad_view_2x"));
        // LTV is the seeded 1.5, plus the first report, plus 0.021 from the second.
        assertEquals(1.5 + first + 0.021, AdsManager.getLtv(), 1e-9);
        // LTV is stored as the double's string form, so it must match String.valueOf exactly.
        assertEquals(String.valueOf(AdsManager.getLtv()), PreferenceManager.getDefaultSharedPreferences(activity).getString("ltv", null));
        // The seeded 1 plus two fullscreen views gives 3.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count_fs", 0));
    }
}
