/*
 * Handles AppLovin MAX ad events for a MaxManager. It updates the manager's loading flag, retry
 * counter and last revenue, and posts MaxAdRetryRunnable tasks to the manager's main handler to
 * try again.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import seltetec.FvApp;
import seltetec.ads.MaxManager;
import seltetec.ads.RevenueTracker;

import java.util.concurrent.TimeUnit;

public final class MaxAdCallback implements MaxAdListener {
    public final MaxManager manager;

    public MaxAdCallback(MaxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        error.getCode();
        error.getMessage();
        FvApp app = FvApp.instance;
        MaxManager manager = this.manager;
        manager.handleDisplayFailure();
        // A retry of kind 0 is posted 3000 ms after every display failure. This path does not
        // check destroyed, so it is posted even for a destroyed manager.
        manager.mainHandler.postDelayed(new MaxAdRetryRunnable(this, (byte) 0), 3000);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        MaxManager manager = this.manager;
        manager.interstitialLoading = false;
        // A destroyed manager still has its loading flag cleared, but no revenue is stored and no
        // retry is scheduled.
        if (!manager.destroyed) {
            // The revenue goes both to the manager and to the static
            // BaseAdController.ecpmThresholdD, which is shared. A successful load resets the retry
            // count to 0.
            BaseAdController.ecpmThresholdD = manager.lastRevenue = ad.getRevenue();
            ad.getNetworkName();
            FvApp app = FvApp.instance;
            manager.interstitialRetryCount = 0;
            // The revenue is scaled by 1000 before tracking. For example, 0.0025 is sent as 2.5.
            RevenueTracker.trackEcpm(BaseAdController.ecpmThresholdD * 1000.0d, true, true);
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError error) {
        MaxManager manager = this.manager;
        manager.interstitialLoading = false;
        if (!manager.destroyed) {
            // The delay doubles with each failure in a row and stops growing at 2^6. Failures 1, 2
            // and 3 wait 2, 4 and 8 seconds, and the sixth failure and every later one wait 64
            // seconds. The counter itself keeps rising past 6.
            long min = 1L << Math.min(6, ++manager.interstitialRetryCount);
            long millis = TimeUnit.SECONDS.toMillis(min);
            error.getCode();
            MaxManager.describeWaterfall(error);
            FvApp app = FvApp.instance;
            manager.mainHandler.postDelayed(new MaxAdRetryRunnable(this, (byte) 1), millis);
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        MaxManager manager = this.manager;
        if (!manager.destroyed) {
            FvApp app = FvApp.instance;
            manager.handleAdHidden();
            // After the ad closes, a retry of kind 2 is posted 3000 ms later, but only while the
            // manager is not destroyed.
            manager.mainHandler.postDelayed(new MaxAdRetryRunnable(this, (byte) 2), 3000);
        }
    }
}
