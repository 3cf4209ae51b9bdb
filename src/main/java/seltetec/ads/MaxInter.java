/*
 * Keeps one interstitial ready from three sources, AppLovin MAX, Google AdMob and a waterfall
 * through WaterfallManager, and shows whichever is ready. start chooses the first source once:
 * AdMob while the shown-ad count is within ADMOB_INTER_LIMIT, the waterfall when a historical eCPM
 * exists, and MAX otherwise. After each hide or failure the class reloads, usually through
 * loadMaxAd. A MAX hide leads, after a short delay, to a waterfall request priced from that ad's
 * revenue. The waterfall path starts 60-second timers on a main-thread Handler, and those timers
 * fall back to MAX unless the waiting flags are cleared first.
 */
package seltetec.ads;

import static seltetec.ads.AdsUtils.log;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.TimeUnit;

public class MaxInter {
    /**
     * These are static, so they are shared by every instance. An empty unit id turns off the AdMob
     * path in start.
     */
    public static String ADMOB_ADUNIT_ID = "";
    /**
     * Holds the revenue of the last MAX ad that loaded. It is multiplied by 1000 wherever a
     * per-thousand figure is needed.
     */
    public static double s_Revenue = 0;
    public static int ADMOB_INTER_LIMIT = 5;

    private InterstitialAd admobInterAd;
    private int retryCount = 0;
    private boolean isRvImpression = false;
    private MaxInterstitialAd maxInterAd = null;
    private long mLastLoadedTime = 0, mLastImpressionTime = 0;
    private final AdCallbacks.AdFormat adFormat = AdCallbacks.AdFormat.INTER;
    private final AdCallbacks.AdMediation adMediation = AdCallbacks.AdMediation.MAX;
    private final String adFormatKey = "max_inter";

    private boolean maxAdLoading = false;
    private boolean started = false;

    private final AdCallbacks mAdCallbacks;

    /**
     * Counts the calls to show that found an ad ready. It is compared with ADMOB_INTER_LIMIT to
     * choose between AdMob and MAX.
     */
    public long adCount = 0;
    public boolean waitingForWaterfallLoadResponse = false;
    public boolean waitingForWaterfallHideResponse = false;

    /**
     * Runs every delayed task on the main thread, so the retries and the watchdog timers share one
     * queue with the ad callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxInter(AdCallbacks callbacks) {
        mAdCallbacks = callbacks;
    }

    /**
     * Works as a watchdog for a waterfall load. If the flag is still set 60 seconds later, MAX is
     * loaded in its place after 100 ms.
     */
    private final Runnable waterfallLoadTask = () -> {
        log("MaxINTER waterfallLoadTask - " + waitingForWaterfallLoadResponse);
        if (waitingForWaterfallLoadResponse) scheduleAdLoading(100);
    };

    /**
     * Does the same for a waterfall ad being shown: if the hide response has not arrived, it falls
     * back to loading MAX.
     */
    private final Runnable waterfallHideTask = () -> {
        log("MaxINTER waterfallHideTask - " + waitingForWaterfallHideResponse);
        if (waitingForWaterfallHideResponse) scheduleAdLoading(100);
    };

    public void startWaterfallLoadTask() {
        waitingForWaterfallLoadResponse = true;
        handler.postDelayed(waterfallLoadTask, TimeUnit.SECONDS.toMillis(60));
    }

    /**
     * Removes the pending watchdog and lowers the flag, so the fallback to MAX cannot run after a
     * waterfall response.
     */
    public void clearWaterfallLoadTask() {
        handler.removeCallbacks(waterfallLoadTask);
        waitingForWaterfallLoadResponse = false;
    }

    public void clearWaterfallHideTask() {
        handler.removeCallbacks(waterfallHideTask);
        waitingForWaterfallHideResponse = false;
    }

    /**
     * Runs only once per instance. The flag is set before the manager check, so a missing manager
     * at this point means this method never loads anything.
     */
    public void start() {
        if (started) return;

        started = true;

        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager == null) return;

        SharedPreferences mPrefs = adsManager.getPreferences();

        // Restores the load and impression times saved by an earlier session, under keys built
        // from the format key.
        mLastLoadedTime = mPrefs.getLong(adFormatKey + "_load_time", 0);
        mLastImpressionTime = mPrefs.getLong(adFormatKey + "_impression_time", 0);

        String CountryCode = adsManager._getCountryCode();

        log("MaxINTER Start - AdCount: " + adCount + " Country: " + CountryCode);

        boolean isAdmobAllowed = adsManager.isAdmobAllowed();

        // With a limit of 5, AdMob is tried while adCount is 0 through 5, and only if it is
        // allowed and a unit id is set.
        if (adCount <= ADMOB_INTER_LIMIT
                && isAdmobAllowed
                && !TextUtils.isEmpty(ADMOB_ADUNIT_ID)
        ) {
            loadAdmobAd(adsManager.getActivity());
        } else {
            if (isAdmobAllowed) {
                double ecpm = AdsUtils.getHistoricalHighestCPM(mPrefs, "ecpm_" + adFormatKey);

                // A waterfall is requested only when an eCPM has been recorded before. Without
                // history, control falls through to MAX.
                if (ecpm > 0) {
                    waitingForWaterfallLoadResponse = true;
                    handler.postDelayed(waterfallLoadTask, TimeUnit.SECONDS.toMillis(60));

                    // The request is priced 30% above the record, so a historical 2.0 becomes 2.6.
                    ecpm *= 1.3f;
                    WaterfallManager.loadInter(adsManager, ecpm);

                    return;
                }
            }

            loadMaxAd(adsManager);
        }
    }

    /**
     * Cancels both waterfall watchdogs first, since a MAX load replaces whatever they would have
     * triggered.
     */
    public void loadMaxAd(AdsManager adsManager) {
        clearWaterfallLoadTask();
        clearWaterfallHideTask();

        // Blocks overlapping loads. The flag is cleared in onAdLoaded and onAdLoadFailed, or right
        // away when the ad is already ready.
        if (maxAdLoading) return;
        maxAdLoading = true;

        log("MaxINTER loadMaxAd");

        // Reuses the existing instance. A ready ad is kept as it is, and one that is not ready is
        // loaded again while the flag stays set until a callback.
        if (maxInterAd != null) {
            if (maxInterAd.isReady()) {
                maxAdLoading = false;
                return;
            }

            maxInterAd.loadAd();
            return;
        }

        maxInterAd = new MaxInterstitialAd("9e730b185249366d");

        maxInterAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                maxAdLoading = false;

                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager == null) return;

                s_Revenue = maxAd.getRevenue();

                log("MaxINTER onAdLoaded - $" + (s_Revenue * 1000) + " " + maxAd.getNetworkName());

                retryCount = 0;

                // Records the load time in elapsed-realtime milliseconds, both in memory and in
                // preferences.
                mLastLoadedTime = SystemClock.elapsedRealtime();
                adsManager.getPreferencesEditor().putLong(adFormatKey + "_load_time", mLastLoadedTime).apply();

                mAdCallbacks.onAdReady(adMediation, adFormat, "9e730b185249366d");
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                mAdCallbacks.onAdDisplayFailed(adMediation, adFormat, "9e730b185249366d");

                // Tries a fresh MAX load one second after a display failure.
                scheduleAdLoading(1000);
                log("MaxINTER onAdDisplayFailed: " + maxError.getCode());
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager == null) return;

                log("MaxINTER onAdHidden");

                // Sends the reward before the hidden callback when this impression was shown as a
                // rewarded replacement.
                if (isRvImpression) {
                    isRvImpression = false;

                    mAdCallbacks.onUserRewarded(adMediation, adFormat, "9e730b185249366d");
                }

                mAdCallbacks.onAdHidden(adMediation, adFormat, "9e730b185249366d");

                // Destroys the shown ad and drops the reference, so the next loadMaxAd builds a
                // new instance with this listener.
                maxInterAd.destroy();
                maxInterAd = null;

                handler.postDelayed(() -> {
                    AdsManager manager = AdsManager.getInstance();
                    if (manager == null) return;

                    Activity context = manager.getActivity();

                    // Reads the eCPM history from the package-named preferences file taken from
                    // the current activity.
                    SharedPreferences preferences = context.getSharedPreferences(context.getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);

                    double highestCPM = AdsUtils.getHistoricalHighestCPM(preferences, "ecpm_" + adFormatKey);
                    // Takes the higher of the stored record and this ad's per-thousand revenue.
                    // For example, 0.004 becomes 4.0 and replaces a stored 3.0.
                    double fCPM = s_Revenue * 1000;
                    if (fCPM > highestCPM) highestCPM = fCPM;

                    waitingForWaterfallLoadResponse = true;
                    handler.postDelayed(waterfallLoadTask, TimeUnit.SECONDS.toMillis(60));

                    WaterfallManager.loadInter(manager, highestCPM);
                }, 3000);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                maxAdLoading = false;

                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager == null) return;

                // Exponential backoff, capped at 64 seconds
                retryCount++;
                // The delay doubles with each failure in a row: 2 s after the first, 4 s after the
                // second, and 64 s from the sixth on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

                log("MaxINTER onAdLoadFailed: " + maxError.getCode()
                        + " retry: " + retryCount
                        + " ReloadDelay: " + (delayMillis / 1000));

                scheduleAdLoading(delayMillis);

                // Reports only the first failure in a streak. retryCount goes back to zero on the
                // next successful load.
                if (retryCount == 1) {
                    mAdCallbacks.onAdLoadingFailed(adMediation, adFormat, s);
                }
            }
        });

        maxInterAd.setRevenueListener(adsManager.getMaxAdRevenueListener());

        maxInterAd.loadAd();
    }

    public boolean show(String placement, boolean isRvImpression) {
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager == null) return false;

        // Returns false before any bookkeeping when no source has an ad, so adCount counts only
        // real show attempts.
        if (!isReady()) return false;

        mLastImpressionTime = SystemClock.elapsedRealtime();
        adsManager.getPreferencesEditor().putLong(adFormatKey + "_impression_time", mLastImpressionTime).apply();

        adsManager.sendAdEvent("interstitial_ad_view", null);

        adCount++;

        this.isRvImpression = isRvImpression;

        // Chooses the source in a fixed order: MAX, then AdMob, then the waterfall, which is the
        // same order isReady checks.
        if (maxInterAd != null && maxInterAd.isReady()) {
            maxInterAd.showAd(placement, adsManager.getActivity());
            return true;
        }

        if (admobInterAd != null) {
            showAdmobInter(adsManager);
            return true;
        }

        if (WaterfallManager.isInterReady()) {
            WaterfallManager.showInter(adsManager, isRvImpression);

            // A waterfall show has no hide callback here, so the watchdog reloads MAX if
            // clearWaterfallHideTask is not called within 60 seconds.
            waitingForWaterfallHideResponse = true;
            handler.postDelayed(waterfallHideTask, TimeUnit.SECONDS.toMillis(60));

            return true;
        }

        return false;
    }

    /**
     * Attaches the callbacks and a paid-event listener just before showing, since the AdMob ad
     * reports through them only for this showing.
     */
    private void showAdmobInter(AdsManager adsManager) {
        admobInterAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager == null) return;

                admobInterAd = null;

                // Applies the same reward-then-hide order as the MAX path.
                if (isRvImpression) {
                    isRvImpression = false;

                    mAdCallbacks.onUserRewarded(adMediation, adFormat, "9e730b185249366d");
                }

                mAdCallbacks.onAdHidden(adMediation, adFormat, "9e730b185249366d");

                // Past the interstitial limit, the next ad loads from MAX.
                if (adCount <= ADMOB_INTER_LIMIT) {
                    loadAdmobAd(adsManager.getActivity());
                } else {
                    loadMaxAd(adsManager);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                // The failed ad is dropped, as on a dismissal, and the failure reported.
                admobInterAd = null;
                isRvImpression = false;
                mAdCallbacks.onAdDisplayFailed(adMediation, adFormat, "9e730b185249366d");

                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager != null) loadMaxAd(adsManager);
            }
        });

        admobInterAd.setOnPaidEventListener(adValue -> {
            // Converts micros to units in two steps. For example, 1500 micros becomes 1.5 and then
            // 0.0015.
            double revenueMillis = adValue.getValueMicros() / 1000.0;
            double revenue = revenueMillis / 1000.0;

            // Non-USD amounts are not converted; a fixed 0.0001 is reported instead.
            if (!adValue.getCurrencyCode().equalsIgnoreCase("USD")) {
                revenue = 0.0001;
            }

            AdsManager manager = AdsManager.getInstance();
            if (manager != null) {
                manager.handleWaterfallRevenue(revenue, AdCallbacks.AdFormat.INTER, WaterfallInstance.NETWORK.ADMOB.toString());
            }

            log("MaxINTER ADMOB setOnPaidEventListener: " + revenueMillis);
        });

        admobInterAd.show(adsManager.getActivity());
    }

    /**
     * Counts a held AdMob ad as ready without any further check, since the reference is kept only
     * after a successful load.
     */
    public boolean isReady() {
        if (maxInterAd != null && maxInterAd.isReady()){
            return true;
        }

        if (admobInterAd != null) {
            return true;
        }

        return WaterfallManager.isInterReady();
    }

    public void destroy() {
        // Passing null removes every pending task on this handler, including retries, watchdogs
        // and the delayed waterfall request.
        handler.removeCallbacksAndMessages(null);

        if (maxInterAd != null) {
            maxInterAd.destroy();
            maxInterAd = null;
        }

        if (admobInterAd != null) {
            // Detaches the callback so a pending dismissal can no longer start a reload.
            admobInterAd.setFullScreenContentCallback(null);
            admobInterAd = null;
        }
    }

    /**
     * Each call posts its own task, so several calls can queue several loads. The maxAdLoading
     * guard stops them from overlapping.
     */
    private void scheduleAdLoading(long delayMillis) {
        handler.postDelayed(() -> {
            AdsManager adsManager = AdsManager.getInstance();
            if (adsManager == null) return;

            loadMaxAd(adsManager);
        }, delayMillis);
    }

    private void loadAdmobAd(Activity context) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // A successful load only stores the ad, and show picks it up later. A failure switches to
        // MAX at once, with no AdMob retry.
        InterstitialAd.load(context, ADMOB_ADUNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                admobInterAd = interstitialAd;

                log("MaxINTER ADMOB onAdLoaded :" + adCount);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                admobInterAd = null;

                AdsManager adsManager = AdsManager.getInstance();
                if (adsManager != null) {
                    loadMaxAd(adsManager);
                }

                log("MaxINTER ADMOB onAdFailedToLoad");
            }
        });
    }
}
