/*
 * Loads and shows a game's ads through static state that every method shares, with each step run
 * on the main thread. init stores the activity, callback and ad unit ids, registers APS and starts
 * MAX. Once MAX answers, and only when the session param is above 1, createRewardedAd runs a
 * second later and also starts the native loader. Each later load or failure of a full-screen ad
 * calls queueAdLoading, which creates the interstitial, then the MREC, then reloads a pending
 * MREC. So in sessions 0 and 1 only the banner and the offline interstitial can appear. Revenue
 * from every impression flows through revenueListener into counters kept in SharedPreferences, and
 * release clears the per-activity state before each init and on destroy.
 */
package games.spearmint.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import games.spearmint.MediationAdapter;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * Static ad layer (AppLovin MAX with Amazon APS bids): banner, MREC or native, interstitial with
 * an offline fallback, and rewarded. Safe to call from any thread: all work runs on the main
 * looper. Events go to the AdsManagerCallback given to init.
 */
public class AdsManager {
    /**
     * Ad unit id of the MaxNativeAdLoader built in createNativeAd; unlike the other ids it does
     * not come from init's params.
     */
    static final String MAX_NATIVE_MEDIUM = "YOUR_MAX_NATIVE_AD_UNIT_ID";

    /**
     * Every delayed reload, retry and cross-thread call is posted here, so listener code and state
     * changes share the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by init and cleared by release; the MAX init callback and its delayed rewarded start
     * compare activity with the one they began for and stop when it has changed.
     */
    private static Activity activity;
    private static AdsManagerCallback callback;
    private static SharedPreferences preferences;

    /**
     * Taken from init's params without checks, so a missing key leaves null here.
     */
    private static String maxBanner, maxMrec, maxInter, maxRewarded;
    private static String apsBanner, apsMrec, apsInter, apsRewarded;
    /**
     * Seconds between an interstitial's hide and its reload; 10 when the param is absent or not a
     * Number.
     */
    private static long interReloadDelay = 10;
    private static boolean topBanner;
    private static boolean muted;

    /**
     * Only showBanner waits on this; the other ads are created from the MAX init callback itself.
     */
    private static boolean maxInitialized;
    private static String countryCode = "";

    private static MaxAdView banner;
    private static MaxAdView mrec;
    /**
     * mrecLoaded means an MREC is loaded but hidden, pendingMrecLoading that a reload is wanted,
     * interShownFlag that showInter ran since the last hideMrec, and fakeMrec that the loaded
     * creative is the custom network's own.
     */
    private static boolean mrecLoaded, pendingMrecLoading, mrecShowing, interShownFlag, fakeMrec;
    /**
     * Null when nothing is held; a new MREC load overwrites an unshown value rather than adding to
     * it.
     */
    private static Double heldMrecRevenue;
    private static MaxInterstitialAd interstitial;
    private static MaxRewardedAd rewarded;
    /**
     * elapsedRealtime at the last rewarded show, used for the 25 s watched rule in onAdHidden.
     */
    private static long rewardedStartTime;
    private static boolean rewardConsumed;

    private static MaxNativeAdLoader nativeAdLoader;
    private static MaxAd nativeAd;
    private static MaxNativeAdView nativeAdView;
    private static FrameLayout nativeContainer;
    private static int nativeRetryAttempt;

    /**
     * Epoch seconds of the last mediated interstitial, persisted as last_inter_time.
     */
    private static long lastInterShownTime;
    /**
     * Revenue since the last full-screen impression; unlike the next three it is not persisted and
     * release resets it.
     */
    private static double aggregateAdRevenue;
    private static int countFS;
    private static double adRevFS2;
    private static double ltv;

    /**
     * Keys of params: aps_id, aps_banner, aps_mrec, aps_intr, aps_rv, max_banner, max_mrec,
     * max_intr, max_rv, max_disable_b2b (ad unit ids), inter_reload_delay (s), session, muted (1/0),
     * top_banner (1/0).
     */
    public static void init(Activity a, Map<String, Object> params, AdsManagerCallback cb) {
        run(() -> {
            // Tears down the previous activity's views and flags first, so a second init does not
            // leave duplicate ads attached.
            release();
            activity = a;
            callback = cb;
            preferences = PreferenceManager.getDefaultSharedPreferences(a);
            lastInterShownTime = preferences.getLong("last_inter_time", 0);
            countFS = preferences.getInt("count_fs", 0);
            // Doubles are stored as strings, written with String.valueOf in addRevenue and
            // revenueListener, and parsed back here.
            adRevFS2 = Double.parseDouble(preferences.getString("ad_rev_fs2", "0.0"));
            ltv = Double.parseDouble(preferences.getString("ltv", "0.0"));

            maxBanner = (String) params.get("max_banner");
            maxMrec = (String) params.get("max_mrec");
            maxInter = (String) params.get("max_intr");
            maxRewarded = (String) params.get("max_rv");
            apsBanner = (String) params.get("aps_banner");
            apsMrec = (String) params.get("aps_mrec");
            apsInter = (String) params.get("aps_intr");
            apsRewarded = (String) params.get("aps_rv");
            // intParam accepts only Number values, so a string such as "10" falls back to the
            // default.
            interReloadDelay = intParam(params, "inter_reload_delay", 10);
            // Captured by the delayed lambda below; with the default 0 the rewarded chain never
            // starts.
            int session = intParam(params, "session", 0);
            muted = intParam(params, "muted", 0) == 1;
            topBanner = intParam(params, "top_banner", 0) == 1;

            AdRegistration.getInstance((String) params.get("aps_id"), a);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

            AppLovinSdk sdk = AppLovinSdk.getInstance(a);
            sdk.setMediationProvider("max");
            sdk.getSettings().setMuted(muted);
            String b2b = (String) params.get("max_disable_b2b");
            // The disable list is passed to MAX only when the param is non-empty.
            if (!TextUtils.isEmpty(b2b)) {
                sdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", b2b);
            }

            AppLovinSdk.initializeSdk(a, configuration -> {
                // An init answered after destroy (or for an older activity) is dropped.
                if (activity != a) return;
                maxInitialized = true;
                String country = configuration.getCountryCode();
                // Locale.US keeps upper-casing independent of the device locale; a null country
                // becomes "".
                countryCode = country == null ? "" : country.toUpperCase(Locale.US);
                if (countryCode.equals("US"))
                    sdk.getTargetingData().setKeywords(Collections.singletonList("country:us"));
                send("sdk_initialize_success", null);

                // Rewarded (and after it the interstitial, then the MREC) loads from the second
                // session on.
                handler.postDelayed(() -> {
                    if (activity == a && session > 1) {
                        createRewardedAd();
                    }
                }, 1000);
            });
        });
    }

    public static void resume() {
        run(() -> {
            // Only a visible banner restarts refreshing, so a banner hidden by hideBanner stays
            // paused after resume.
            if (banner != null && banner.getVisibility() == View.VISIBLE) banner.startAutoRefresh();
        });
    }

    public static void pause() {
        run(() -> {
            if (banner != null) banner.stopAutoRefresh();
        });
    }

    public static void destroy() {
        // SharedPreferences, ltv, countFS and adRevFS2 survive release, so getLtv keeps working
        // after destroy.
        run(AdsManager::release);
    }

    /** Drops the ads of the previous activity, so that init can start again for a new one. */
    private static void release() {
        if (banner != null) { banner.destroy(); detach(banner); }
        if (mrec != null) { mrec.destroy(); detach(mrec); }
        // The loaded native ad is destroyed through its loader before the loader itself.
        if (nativeAdLoader != null) { if (nativeAd != null) nativeAdLoader.destroy(nativeAd); nativeAdLoader.destroy(); }
        if (nativeContainer != null) detach(nativeContainer);
        activity = null;
        callback = null;
        maxInitialized = false;
        banner = mrec = null;
        mrecLoaded = pendingMrecLoading = mrecShowing = interShownFlag = fakeMrec = false;
        heldMrecRevenue = null;
        interstitial = null;
        rewarded = null;
        nativeRetryAttempt = 0;
        nativeAdLoader = null;
        nativeAd = null;
        nativeAdView = null;
        nativeContainer = null;
        aggregateAdRevenue = 0;
    }

    /** Lifetime ad revenue in USD, kept across launches. */
    public static double getLtv() {
        return ltv;
    }

    /** Upper-case ISO country code from MAX, "" until MAX has initialized. */
    public static String countryCode() {
        return countryCode;
    }

    public static void setMuted(boolean mute) {
        run(() -> {
            muted = mute;
            if (activity != null) AppLovinSdk.getInstance(activity).getSettings().setMuted(mute);
        });
    }

    public static int getBannerAdHeight(Activity a) {
        // Adaptive banner height in dp, converted to pixels; showBanner uses the same value, so
        // the space the game reserves matches the banner.
        return AppLovinSdkUtils.dpToPx(a, MaxAdFormat.BANNER.getAdaptiveSize(a).getHeight());
    }

    public static int getMrecAdHeight(Activity a) {
        // While the native ad stands in the MREC's place, the game reserves its container's height.
        if (nativeContainer != null && nativeContainer.getChildCount() > 0) {
            // Pixel height set in createNativeAd, 44% of the screen capped at 400 dp.
            return nativeContainer.getLayoutParams().height;
        }
        return AppLovinSdkUtils.dpToPx(a, 250);
    }

    public static void showBanner() {
        run(() -> {
            // A request before MAX has initialized is dropped; the game asks again.
            if (!maxInitialized) return;

            // After the first creation, later calls only unhide the banner and resume refreshing.
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
                banner.startAutoRefresh();
                return;
            }
            banner = new MaxAdView(maxBanner, activity);
            // The same adaptive height is returned by getBannerAdHeight.
            int height = getBannerAdHeight(activity);
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            // The banner spans the full width at the top or bottom of the content view, depending
            // on top_banner.
            flParams.gravity = (topBanner ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
            banner.setLayoutParams(flParams);
            banner.setExtraParameter("adaptive_banner", "true");
            banner.setBackgroundColor(Color.BLACK);
            content().addView(banner);
            banner.setRevenueListener(revenueListener);
            AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
            // APS is asked with the standard banner size, while MAX renders adaptively through the
            // extra parameter above.
            loadWithAps(new DTBAdSize(size.getWidth(), size.getHeight(), apsBanner), banner::setLocalExtraParameter, banner::loadAd);
        });
    }

    public static void hideBanner() {
        run(() -> {
            if (banner != null) {
                banner.setVisibility(View.GONE);
                banner.stopAutoRefresh();
            }
        });
    }

    /**
     * Shows the native ad when it is priced above the MREC, else the loaded MREC, else the native
     * ad whatever the prices. The MREC's revenue, held since it loaded hidden, counts once shown.
     */
    public static void showMrec() {
        run(() -> {
            // An unforced try; it succeeds only on the price rule described above.
            if (showNativeAd(false)) return;

            if (mrec != null && mrecLoaded) {
                mrec.setVisibility(View.VISIBLE);
                mrecShowing = true;
                // Cleared so that the same impression is not shown twice; a fresh load follows
                // only after hideMrec.
                mrecLoaded = false;
                if (heldMrecRevenue != null) {
                    addRevenue(heldMrecRevenue);
                    heldMrecRevenue = null;
                }
                // With the price at 0, the next unforced showNativeAd fails until a new MREC price
                // is set.
                MediationAdapter.s_MrecPrice = 0;
            } else {
                // Forced, so any loaded native view is shown; with none loaded, nothing appears.
                showNativeAd(true);
            }
        });
    }

    public static void hideMrec() {
        run(() -> {
            // When the native ad was on screen, only it is hidden and reloaded, and the MREC state
            // stays untouched.
            if (hideNativeAd()) return;

            if (mrec != null && mrecShowing) {
                mrec.setVisibility(View.GONE);
                mrecShowing = false;
                // The reload 2 s later is skipped if an interstitial is shown in between; the
                // pending flag then waits for queueAdLoading.
                pendingMrecLoading = true;
                interShownFlag = false;
                MediationAdapter.s_MrecPrice = 0;
                handler.postDelayed(() -> {
                    // All three are rechecked after the 2 s, since destroy, showInter or
                    // queueAdLoading may have acted meanwhile.
                    if (mrec != null && !interShownFlag && pendingMrecLoading) {
                        pendingMrecLoading = false;
                        mrec.loadAd();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Type 1 is the interstitial (or the offline ad, more than 600 s after the last interstitial),
     * 2 the rewarded ad. Any other value returns false.
     */
    public static boolean isAdReady(int type) {
        if (type == 1) {
            // On a first launch lastInterShownTime is 0, so the offline ad is allowed at once, and
            // type 1 is ready even with no interstitial loaded.
            return (interstitial != null && interstitial.isReady()) || offlineAdAllowed();
        } else if (type == 2) {
            return rewarded != null && rewarded.isReady();
        }
        return false;
    }

    public static void showInter() {
        run(() -> {
            // After release the activity is null and the call does nothing.
            if (activity == null) return;
            if (interstitial != null && interstitial.isReady()) {
                send("interstitial_ad_view", null);
                // Set before showAd so the MREC reload queued by hideMrec does not fire meanwhile.
                interShownFlag = true;
                interstitial.showAd();
                // Only mediated interstitials restart the 10-minute window of the offline ad.
                lastInterShownTime = System.currentTimeMillis() / 1000;
                // Persisted, so the 600 s offline window survives an app restart.
                preferences.edit().putLong("last_inter_time", lastInterShownTime).apply();
            } else if (offlineAdAllowed()) {
                Intent intent = new Intent(activity, CrossPromoAdActivity.class);
                // The offline ad is told to stay silent by an int extra of 1, only when the
                // manager is muted.
                if (muted) intent.putExtra("muted", 1);
                activity.startActivity(intent);
            }
        });
    }

    public static void showRewardedAd(String placement) {
        run(() -> {
            if (rewarded != null && rewarded.isReady()) {
                // Reset per show, so each rewarded ad grants exactly one reward.
                rewardConsumed = false;
                rewardedStartTime = SystemClock.elapsedRealtime();
                send("rewarded_ad_view", null);
                rewarded.showAd(placement);
            } else {
                // Also sent in sessions 0 and 1, when no rewarded ad is ever created.
                send("rv_not_ready", null);
            }
        });
    }

    private static boolean offlineAdAllowed() {
        // Compares whole seconds: with the last interstitial at 1000 s, 1600 s gives 600 and
        // false, while 1601 s gives true.
        return System.currentTimeMillis() / 1000 - lastInterShownTime > 600; // 10 mins
    }

    private static void handleRewardedAdCompleted() {
        // onUserRewarded and the 25 s rule in onAdHidden both call this; the first call wins and
        // the second returns here.
        if (rewardConsumed) return;
        rewardConsumed = true;
        // Sent 300 ms later through send, so a release in between drops the event.
        handler.postDelayed(() -> send("rv_earned", null), 300);
    }

    /**
     * fs_ad_view_1x carries the revenue gathered since the previous full-screen impression, this
     * one included; fs_ad_view_2x, on every second one, the revenue since the previous 2x. Held
     * MREC revenue counts only once the MREC is shown.
     */
    private static final MaxAdRevenueListener revenueListener = ad -> {
        double revenue = ad.getRevenue();
        // A negative revenue is ignored entirely, with no counting and no events.
        if (revenue < 0) return;

        if (ad.getAdUnitId().equalsIgnoreCase(maxMrec)) {
            // MREC revenue is only held until showMrec adds it, and a fake MREC's revenue is
            // dropped entirely.
            if (!fakeMrec) heldMrecRevenue = revenue;
        } else {
            addRevenue(revenue);
        }

        // Example: a banner earns 0.001, then an interstitial earns 0.01, and 1x carries 0.011
        // with countFS at 1. Then a rewarded ad earns 0.02, and 1x carries 0.02, countFS reaches 2
        // and 2x carries 0.031.
        if (ad.getAdUnitId().equalsIgnoreCase(maxInter) || ad.getAdUnitId().equalsIgnoreCase(maxRewarded)) {
            Bundle bundle = new Bundle();
            bundle.putDouble("revenue", aggregateAdRevenue);
            bundle.putString("network", ad.getNetworkName());
            bundle.putString("format", ad.getFormat().getLabel());
            send("fs_ad_view_1x", bundle);
            aggregateAdRevenue = 0;
            countFS++;
            if (countFS % 2 == 0) {
                Bundle bundle2 = new Bundle();
                bundle2.putDouble("revenue", adRevFS2);
                send("fs_ad_view_2x", bundle2);
                adRevFS2 = 0;
            }
            // countFS and adRevFS2 are saved so the every-second pairing and its sum carry over to
            // the next launch.
            preferences.edit().putString("ad_rev_fs2", String.valueOf(adRevFS2)).putInt("count_fs", countFS).apply();
        }
    };

    private static void addRevenue(double revenue) {
        // Every counted revenue feeds all three sums, and ltv is written to preferences on each
        // call.
        aggregateAdRevenue += revenue;
        adRevFS2 += revenue;
        ltv += revenue;
        preferences.edit().putString("ltv", String.valueOf(ltv)).apply();
    }

    /** Creates the interstitial first, then the MREC, then loads a pending MREC. One step a call. */
    private static void queueAdLoading() {
        run(() -> {
            if (activity == null) return;
            // The rewarded ad's first load or failure lands here and creates the interstitial, and
            // the interstitial's first event creates the MREC.
            if (interstitial == null) {
                createInterstitialAd();
                return;
            }
            if (mrec == null) {
                createMrecAd();
                return;
            }
            // The MREC is not reloaded while one sits loaded and unshown or is on screen.
            if (!mrecLoaded && !mrecShowing && pendingMrecLoading) {
                pendingMrecLoading = false;
                mrec.loadAd();
            }
        });
    }

    private static void createMrecAd() {
        // Resets the price so showNativeAd's comparison cannot use a value left over from an
        // earlier MREC.
        MediationAdapter.s_MrecPrice = 0;
        mrec = new MaxAdView(maxMrec, MaxAdFormat.MREC, activity);
        // A fixed 300 by 250 dp box at the bottom centre, matching getMrecAdHeight's 250 dp.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(activity, 300), AppLovinSdkUtils.dpToPx(activity, 250));
        flParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mrec.setLayoutParams(flParams);
        content().addView(mrec);
        mrec.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Kept hidden with refresh stopped until showMrec.
                mrec.setVisibility(View.GONE);
                mrec.stopAutoRefresh();
                mrecLoaded = true;
                fakeMrec = false;
                // The custom network's own creative is replaced after 10 s.
                if (!TextUtils.isEmpty(ad.getCreativeId()) && ad.getCreativeId().equalsIgnoreCase(MediationAdapter.CREATIVE_ID)) {
                    fakeMrec = true;
                    // mrecLoaded stays true meanwhile, so showMrec can still show the custom
                    // creative before the replacement arrives.
                    handler.postDelayed(() -> { if (mrec != null) mrec.loadAd(); }, 10000L);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                MediationAdapter.s_MrecPrice = 0;
                // There is no timed retry: 5 s later the MREC is only marked pending, and the next
                // queueAdLoading step loads it.
                handler.postDelayed(() -> pendingMrecLoading = true, 5000);
            }

            @Override public void onAdDisplayed(MaxAd ad) { }
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
            @Override public void onAdHidden(MaxAd ad) { }
        });
        mrec.setRevenueListener(revenueListener);
        // Hidden from the start, so the first load never shows on screen before showMrec.
        mrec.setVisibility(View.GONE);
        AppLovinSdkUtils.Size size = MaxAdFormat.MREC.getSize();
        loadWithAps(new DTBAdSize(size.getWidth(), size.getHeight(), apsMrec), mrec::setLocalExtraParameter, mrec::loadAd);
    }

    private static void createInterstitialAd() {
        interstitial = new MaxInterstitialAd(maxInter, activity);
        // The local copy makes the listener and the delayed reloads target this instance, even
        // after release sets the field to null.
        MaxInterstitialAd ad = interstitial;
        interstitial.setListener(new FullscreenAdListener(ad::loadAd) {
            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Each display of the interstitial is followed by a reload after interReloadDelay
                // seconds.
                handler.postDelayed(ad::loadAd, TimeUnit.SECONDS.toMillis(interReloadDelay));
            }
        });
        interstitial.setRevenueListener(revenueListener);
        // Full-screen bids are asked as 320 by 480 video, and the rewarded ad uses the same size.
        loadWithAps(new DTBAdSize.DTBVideo(320, 480, apsInter), interstitial::setLocalExtraParameter, interstitial::loadAd);
    }

    private static void createRewardedAd() {
        // The native loader starts alongside the rewarded ad, and only from here, so it too waits
        // for session 2.
        createNativeAd();

        rewarded = MaxRewardedAd.getInstance(maxRewarded, activity);
        MaxRewardedAd ad = rewarded;
        rewarded.setListener(new FullscreenAdListener(ad::loadAd) {
            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Reloads at once on hide, unlike the interstitial's delay.
                ad.loadAd();
                // Shown for more than 25 s counts as watched, unless the reward was already given.
                if (SystemClock.elapsedRealtime() - rewardedStartTime > 25000L) {
                    handleRewardedAdCompleted();
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                handleRewardedAdCompleted();
            }
        });
        rewarded.setRevenueListener(revenueListener);
        loadWithAps(new DTBAdSize.DTBVideo(320, 480, apsRewarded), rewarded::setLocalExtraParameter, rewarded::loadAd);
    }

    /**
     * What the interstitial and the rewarded ad do alike: a failed load is retried after 2, 4, 8,
     * 16, 32, then 64 s; each load or failure advances queueAdLoading; a failed show reloads.
     */
    private abstract static class FullscreenAdListener implements MaxRewardedAdListener {
        private final Runnable load;
        /**
         * Per listener, so the interstitial and the rewarded ad back off independently; a
         * successful load resets it to 0.
         */
        private int retryAttempt;

        FullscreenAdListener(Runnable load) {
            this.load = load;
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            retryAttempt = 0;
            queueAdLoading();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            retryAttempt++;
            // Math.min caps the exponent at 6: attempt 3 waits 2^3 = 8 s, and attempt 9 waits 2^6
            // = 64 s.
            handler.postDelayed(load, TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt))));
            // A failure also advances queueAdLoading, so the interstitial and the MREC still get
            // created when a full-screen ad fails.
            queueAdLoading();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
            // A failed show reloads at once, with no delay and no change to retryAttempt.
            load.run();
        }

        @Override public void onAdDisplayed(MaxAd maxAd) { }
        @Override public void onRewardedVideoStarted(MaxAd maxAd) { }
        @Override public void onRewardedVideoCompleted(MaxAd maxAd) { }
        @Override public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) { }
    }

    /**
     * Phones only, and only when 44% of the screen height (capped at 400 dp) is at least the MREC's
     * 250 dp.
     */
    private static void createNativeAd() {
        // The non-null container makes a repeat call return here, so only one loader ever exists
        // per init.
        if (AppLovinSdkUtils.isTablet(activity) || nativeContainer != null) return;

        MediationAdapter.s_NativeMrecPrice = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Example: 2400 px at density 3 gives 1056 px; 250 dp is 750 px and 400 dp is 1200 px, so
        // the container is 1056 px high.
        int height = (int) (metrics.heightPixels * 0.44f);
        if (height < AppLovinSdkUtils.dpToPx(activity, 250)) return;
        height = Math.min(height, AppLovinSdkUtils.dpToPx(activity, 400));

        nativeContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        flParams.gravity = Gravity.BOTTOM;
        nativeContainer.setLayoutParams(flParams);

        MaxNativeAdLoader loader = new MaxNativeAdLoader(MAX_NATIVE_MEDIUM, activity);
        nativeAdLoader = loader;
        loader.setRevenueListener(revenueListener);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                nativeRetryAttempt = 0;
                // The replaced ad is destroyed first, so at most one loaded native ad is kept.
                if (nativeAd != null) loader.destroy(nativeAd);
                nativeAd = ad;
                nativeAdView = view;
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // On no fill, jump straight to the longest retry delay.
                if (nativeRetryAttempt < 7 && error.getCode() == 204) nativeRetryAttempt = 7;
                // Other errors back off as 2, 4, 8 … up to 128 s; a no-fill jumps to attempt 8,
                // which is capped at 2^7 = 128 s.
                nativeRetryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, nativeRetryAttempt)));
                // The native price is cleared on failure, so the unforced comparison fails until a
                // new native price arrives.
                MediationAdapter.s_NativeMrecPrice = 0;
                handler.postDelayed(loader::loadAd, delayMillis);
            }
        });
        loader.loadAd();
    }

    /**
     * Unforced, the native ad wins only when the MREC price is above 0 and strictly below the native
     * price.
     */
    private static boolean showNativeAd(boolean forced) {
        // With no loaded native view nothing is shown, even when forced.
        if (nativeAdView == null) return false;
        if (!forced && (MediationAdapter.s_MrecPrice <= 0 || MediationAdapter.s_MrecPrice >= MediationAdapter.s_NativeMrecPrice))
            return false;

        // The container is added to the content view only once and is kept attached afterwards.
        if (nativeContainer.getParent() == null) content().addView(nativeContainer);
        nativeContainer.removeAllViews();
        nativeContainer.addView(nativeAdView);

        // Clears the native price after use, so a later unforced comparison needs a fresh price.
        MediationAdapter.s_NativeMrecPrice = 0;
        return true;
    }

    private static boolean hideNativeAd() {
        // Returns false when no native ad is on screen, so hideMrec goes on to the MREC.
        if (nativeContainer == null || nativeContainer.getChildCount() <= 0) return false;

        nativeContainer.removeAllViews();
        // Clearing the view makes showNativeAd fail until the reload below delivers a new one.
        nativeAdView = null;
        if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
        MediationAdapter.s_NativeMrecPrice = 0;
        nativeAdLoader.loadAd();
        return true;
    }

    /** MAX loads after the APS reply, with the bid or the error attached, so a load always happens. */
    private static void loadWithAps(DTBAdSize size, BiConsumer<String, Object> extras, Runnable load) {
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size);
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                // The APS error goes to MAX as a local extra, and the MAX load still runs.
                extras.accept("amazon_ad_error", adError);
                load.run();
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                extras.accept("amazon_ad_response", adResponse);
                load.run();
            }
        });
    }

    private static ViewGroup content() {
        // Needs a live activity; callers reach this only while activity is set.
        return activity.findViewById(android.R.id.content);
    }

    private static void detach(View view) {
        // A view without a ViewGroup parent is left as it is.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    private static int intParam(Map<String, Object> params, String key, int defaultValue) {
        Object value = params.get(key);
        // Missing keys and non-Number values, such as strings, give the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    private static void send(String event, Bundle bundle) {
        // Events are dropped while no callback is set, before init and after release.
        if (callback != null) callback.onNewAdEvent(event, bundle);
    }

    /** Runs at once on the main thread; calls from the game's thread are posted to it. */
    private static void run(Runnable runnable) {
        // Calls already on the main thread run synchronously, so init's work is done by the time
        // it returns there.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }
}
