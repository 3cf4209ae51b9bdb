/*
 * Shared state and bookkeeping for an ad controller tied to a PlatformActivity. The constructor
 * restores counters and revenue totals from preferences and reads sound, session, level and banner
 * options from the extras map. It then picks AdSettings.adInterval and finally calls the
 * subclass's loadAds. Fullscreen shows go through showInterstitial, which keeps retrying while
 * canShow is false, and closing flows through markAdClosed into checkClosed. trackImpression and
 * trackRevenue persist per-format data and post analytics events through logEvent, while static
 * helpers compute banner and MREC sizes.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.google.android.ump.ConsentInformation;

import dev.axmol.lib.AxmolEngine;

import seltetec.PlatformActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public abstract class BaseAdController {

    /**
     * Held weakly so the controller does not keep the activity alive; it is read back through
     * getActivity.
     */
    public final WeakReference activityRef;
    /**
     * Bound to the main looper; postOnMain, postDelayed and every logEvent schedule their work
     * here.
     */
    public final Handler mainHandler;
    public ConsentInformation consentInfo;

    /**
     * showInterstitial does nothing unless adPending is set; it is cleared when a show is posted,
     * or by resetState when a reward request is dropped.
     */
    public boolean adPending = false;
    public boolean rewardPending = false;
    public boolean interPending = false;
    /**
     * checkClosed only finishes a close while interPending is set; dismissed marks that the ad has
     * gone away.
     */
    public boolean dismissed = false;
    public boolean adLoading = false;
    public boolean paused = false;
    /**
     * Cleared by onHidden; while false, showInterstitial keeps adPending and schedules a retry 300
     * ms later.
     */
    public boolean canShow = true;
    /**
     * Set when the app is hidden during an undismissed interstitial, so that checkClosed can treat
     * it as dismissed once canShow is true again.
     */
    public boolean skipNext = false;
    public boolean chained = false;
    public volatile boolean loaded = false;
    /**
     * While true, resetState leaves every flag as it is.
     */
    public boolean locked = false;

    public boolean soundEnabled = true;
    public int session = 0;
    public int level = 0;
    public boolean topBanner = false;
    public boolean heavyAdsUser = false;
    public boolean adsEnabled = true;
    public static int soundOn = 0;
    public static boolean debugMode = false;
    public static int sessionCount = 0;
    public static int levelCount = 0;
    public static double lastRewardedRevenue = 0;
    public static double lastInterRevenue = 0;
    public static double lastNativeRevenue = 0;
    public static double lastMrecRevenue = 0;
    public static double lastBannerRevenue = 0;

    /**
     * revenue1x gathers revenue until the next 1x event, and revenue2x until every second
     * fullscreen impression; ltv is never reset in this class, and all three are stored as
     * strings.
     */
    public double revenue1x = 0;
    public double revenue2x = 0;
    public double ltv = 0;

    public int bannerCount = 0;
    public int interCount = 0;
    public int rewardedCount = 0;
    public int fullscreenCount = 0;
    public int rewardAttempts = 0;

    public String userId = "";
    public FrameLayout bannerView = null;
    /**
     * Shared by all instances; 0 means the width has not been computed yet.
     */
    public static int cachedBannerWidth = 0;
    public static int bannerHeightDp = 0;
    public static int nativeBannerHeightPx = 0;
    public static int mrecHeightPx = 0;
    public static boolean bannersEnabled = true;


    public BaseAdController(PlatformActivity activity, Map extras) {
        this.activityRef = new WeakReference<>(activity);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The country code becomes userId, which is later checked against the country list below.
        userId = AppUtils.getCountryCode(activity);

        SharedPreferences prefs = AppUtils.getPrefs();
        prefs.getLong("inter_impression_time", 0);
        prefs.getLong("rv_impression_time", 0);
        rewardAttempts = prefs.getInt("rv_attempts", 0);
        fullscreenCount = prefs.getInt("fs_count", 0);
        bannerCount = prefs.getInt("banner_count", 0);
        interCount = prefs.getInt("inter_count", 0);
        rewardedCount = prefs.getInt("rv_count", 0);
        // A missing key parses as 0.0, so a first run starts every total at zero.
        revenue1x = Double.parseDouble(prefs.getString("ad_rev_1x", "0.0"));
        revenue2x = Double.parseDouble(prefs.getString("ad_rev_2x", "0.0"));
        ltv = Double.parseDouble(prefs.getString("ad_rev_ltv", "0.0"));

        adsEnabled = prefs.getBoolean("ads_enabled", true);

        extras.get("testing");

        Object sound = extras.get("sound");
        // Only an Integer equal to -1 turns sound off; any other value or type keeps the default.
        if (sound instanceof Integer && (Integer) sound == -1) soundEnabled = false;

        Object sessionObj = extras.get("session");
        if (sessionObj instanceof Integer) session = (int) sessionObj;

        Object levelObj = extras.get("level");
        if (levelObj instanceof Integer) level = (int) levelObj;

        // Listed countries are exempt from the 20 interval for very long sessions and fall through
        // to 15 instead.
        Set countries = CommonUtils.setOf(new String[]{"US", "AU", "GB", "CA", "HK", "NO", "SE", "DK", "CH", "FI", "NZ", "AT", "SG", "JP", "IE", "KR"});

        Object topBannerObj = extras.get("top_banner");
        if (topBannerObj instanceof Integer && (Integer) topBannerObj == 1) topBanner = true;

        Object heavyAdsUserObj = extras.get("is_heavy_ads_user");
        if (heavyAdsUserObj instanceof Integer && (Integer) heavyAdsUserObj == 1) heavyAdsUser = true;

        // Example: session 250 outside the list gives 20, session 250 in US gives 15, and session
        // 10 leaves AdSettings.adInterval unchanged.
        if (session > 200 && !countries.contains(userId)) {
            AdSettings.adInterval = 20;
        } else if (session > 20) {
            AdSettings.adInterval = 15;
        }
        PAGConfig.setPackageName(activity.getPackageName());
        AxmolEngine.runOnAxmolThread(new TaskRunnable(this, null, (byte) 25));

        loadAds();
    }

    public abstract void loadAds();

    public static int getBannerWidth(ActivityWrapper activity) {
        // After the first computation the cached value is returned, and this class never resets
        // it. Example: 1080 px at density 2.75 is 392 dp, which is under the 420 phone cap, so the
        // result is 392.
        if (cachedBannerWidth > 0) return cachedBannerWidth;
        // Tablets are capped at 800 dp and other devices at 420 dp.
        int maxDp = AppLovinSdkUtils.isTablet(activity) ? 800 : 420;
        var dm = activity.getResources().getDisplayMetrics();
        int screenDp = (int) (dm.widthPixels / dm.density);
        cachedBannerWidth = Math.min(maxDp, screenDp);
        return cachedBannerWidth;
    }

    public static int getAdaptiveBannerWidth(PlatformActivity activity) {
        int width = getBannerWidth(activity);
        // Widened by 5 percent but clipped to the screen width in dp. A 392 dp phone gives 411,
        // which is clipped back to 392, while a 1280 dp tablet gives 840.
        width = (int)(width * 1.05);
        int maxWidth = (int)(activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density);
        return Math.min(width, maxWidth);
    }

    public static int getMrecHeight(ActivityWrapper activity) {
        var dm = activity.getResources().getDisplayMetrics();
        double screenHeight = dm.heightPixels;
        double screenWidth = dm.widthPixels;
        // The height-to-width ratio picks the MREC height: 2400x1080 is 2.22 and gives 300,
        // 2160x1080 is exactly 2.0 and gives 285, and 1920x1080 is 1.78 and gives 260. A landscape
        // screen has a ratio below 1 and gets 260.
        double ratio = screenHeight / screenWidth;
        if (ratio > 2.0) return 300;
        if (ratio >= 1.9f) return 285;
        return 260;
    }

    public int bannerHeightForWidth(int widthDp) {
        PlatformActivity activity = getActivity();
        return BannerSize.adaptive(
                activity,
                widthDp).getHeightDp();
    }

    public final PlatformActivity getActivity() {
        // Once the activity is gone or destroyed the reference is cleared, so this and every later
        // call return null.
        PlatformActivity activity = (PlatformActivity) activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            activityRef.clear();
            return null;
        }
        return activity;
    }

    public void onHidden() {
        // Blocks further shows; an interstitial that is still open is marked with skipNext so that
        // checkClosed can complete it later.
        canShow = false;
        if (interPending && !dismissed) {
            skipNext = true;
        }
        if (bannerView != null) bannerView.setVisibility(View.INVISIBLE);
    }


    public final void postOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public final void postDelayed(long delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }



    public final void logEvent(Bundle params, String name) {
        // Each event is posted through ActionRunner 200 ms later on the main handler rather than
        // sent at once.
        postDelayed(200, new ActionRunner(this, name, params, (byte) 20));
    }

    public void setSound(boolean enabled) {
        PlatformBridge.setEnabled(enabled);
    }

    public final void trackImpression(int usecase, int type) {
        // Interstitial, rewarded and MREC store their last impression time before logging;
        // app-open only logs, and the remaining ordinals do nothing.
        switch (EnumHelper.ordinal(type)) {
            case 3:  AppUtils.getPrefs().edit().putLong("inter_impression_time", System.currentTimeMillis()).apply();
                logEvent(null, "interstitial_ad_view");
                break;
            case 4: AppUtils.getPrefs().edit().putLong("rv_impression_time", System.currentTimeMillis()).apply();
                logEvent(null, "rewarded_ad_view");
                break;
            case 1: AppUtils.getPrefs().edit().putLong("mrec_impression_time", System.currentTimeMillis()).apply();
                logEvent(null, "mrec_ad_view");
                break;
            case 5: logEvent(null, "appopen_ad_view");
                break;
        }
    }

    public final void trackRevenue(int usecase, int type, double rev) {
        String.format("%.2f", rev * 1000.0);
        // Zero or negative revenue returns here, so no counter, total or preference changes.
        if (rev <= 0) return;
        revenue1x += rev;
        revenue2x += rev;
        ltv += rev;

        int format = EnumHelper.ordinal(type);
        switch (format) {
            case 3: { // Interstitial
                interCount++;
                // Usecase 3 skips only the eCPM record, stored as 1000 times revenue (0.002
                // records 2.0); totals and events still update.
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_inter", 3, 1000.0 * rev);
                break;
            }
            case 4: { // Rewarded
                rewardedCount++;
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_rv", 3, 1000.0 * rev);
                break;
            }
            case 0: { // Banner
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_banner", 5, 1000.0 * rev);
                break;
            }
            case 1: { // MREC
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_mrec", 4, 1000.0 * rev);
                break;
            }

            case 2: { // Native
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_native", 4, 1000.0 * rev);
                break;
            }

            case 5: {
                if (usecase != 3)
                    AppUtils.recordValue("ecpm_max_appopen", 3, 1000.0 * rev);
                break;
            }

            // Any other ordinal throws after the in-memory totals were already raised but before
            // anything is persisted.
            default:
                throw new IncompatibleClassChangeError();
        }

        if (format <= 2) {
            // Banner-like formats report revenue every 10 impressions
            bannerCount++;
            // bannerCount resets only after passing 10, so starting from 0 the event is posted on
            // the eleventh banner-like impression.
            if (bannerCount > 10) {
                bannerCount = 0;
                Bundle params = new Bundle();
                params.putString("network", "admob");
                params.putString("format", CommonUtils.adFormatName(type));
                params.putInt("count", fullscreenCount);
                params.putDouble("revenue", revenue1x);
                params.putDouble("ltv", ltv);
                logEvent(params, "fs_ad_view_1x");
                revenue1x = 0;
            }
        } else {
            // A fullscreen impression resets the banner count and always posts a 1x event whose
            // revenue includes any banner revenue gathered since the last report.
            bannerCount = 0;
            fullscreenCount++;

            Bundle params = new Bundle();
            params.putString("type", "fs_ad_view_1x");
            params.putString("network", "seltetec");
            params.putString("format", CommonUtils.adFormatName(type));
            params.putInt("count", fullscreenCount);
            params.putDouble("revenue", revenue1x);
            params.putDouble("ltv", ltv);
            logEvent(params, "fs_ad_view_1x");
            revenue1x = 0;

            // On fullscreen counts 2, 4, 6 and so on, revenue2x from all formats since the
            // previous 2x event is also reported.
            if (fullscreenCount % 2 == 0) {
                Bundle params2 = new Bundle();
                params2.putString("type", "fs_ad_view_2x");
                params2.putString("network", "seltetec");
                params2.putString("adFormat", CommonUtils.adFormatName(type));
                params2.putDouble("revenue", revenue2x);
                logEvent(params2, "fs_ad_view_2x");
                revenue2x = 0;
            }
        }

        // Checked on fullscreen impressions only, so it fires once, on the 30th.
        if (format > 2 && fullscreenCount == 30) {
            logEvent(null, "fs_ad_view_30");
        }

        // Written on every positive-revenue call using the same keys the constructor reads, so the
        // counts survive a restart.
        SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
        editor.putInt("fs_count", fullscreenCount);
        editor.putInt("banner_count", bannerCount);
        editor.putInt("inter_count", interCount);
        editor.putInt("rv_count", rewardedCount);
        editor.putString("ad_rev_1x", String.valueOf(revenue1x));
        editor.putString("ad_rev_2x", String.valueOf(revenue2x));
        editor.putString("ad_rev_ltv", String.valueOf(ltv));
        editor.apply();
    }

    public final void markAdClosed() {
        dismissed = true;
        checkClosed();
    }

    public final void resetState() {
        // An abandoned reward request also clears adPending and logs rv_not_ready; loading and
        // chaining flags are always cleared.
        if (locked) return;
        if (rewardPending) {
            rewardPending = false;
            adPending = false;
            logEvent(null, "rv_not_ready");
        }
        adLoading = false;
        interPending = false;
        chained = false;
    }

    /**
     * Display pending fullscreen ad if available, retrying later while showing is blocked.
     */
    public final void showInterstitial(int point) {
        if (!adPending) {
            return;
        }
        if (!canShow) {
            // adPending stays set, so the pending ad can still be shown on a later attempt.
            postDelayed(300, new IndexedRunnable(this, point, (byte) 5));
            return;
        }
        adPending = false;
        // Point 5 is labelled rewarded. chained is reset so only the next show inherits a new chain.
        String format = point == 5 ? "rewarded" : (chained ? "inter_chained" : "inter_single");
        chained = false;
        Bundle params = new Bundle();
        params.putString("source", format);
        // The show itself runs 200 ms later as task 26, carrying the source label.
        postDelayed(200, new TaskRunnable(this, params, (byte) 26));
    }

    public abstract void showMrecAd();

    public final void checkClosed() {
        // A close deferred by onHidden counts as dismissed only once canShow has become true
        // again.
        if (interPending && !dismissed && skipNext && canShow) {
            dismissed = true;
        }
        if (interPending && dismissed) {
            // interPending is cleared before the follow-up is posted, so repeated calls schedule
            // it only once.
            interPending = false;
            postDelayed(300, new ControllerRunnable(this, (byte) 0));
        }
    }

    public abstract void release();

    public abstract void hideBanner();

    public abstract void showBanner();

    public void onAdEvent(int eventType) {
        // Event type 4 is the only one handled here; all other types are ignored.
        if (eventType == 4) {
            markAdClosed();
        }
    }

    public abstract void removeMrecAd();

    public abstract void showInterstitial(int reason, String adType);

    public abstract void showRewarded(String placement);

    public abstract void onAdClosed();

    public abstract int getAdStatus(String adUnitId);
}
