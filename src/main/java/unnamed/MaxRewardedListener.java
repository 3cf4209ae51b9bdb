/*
 * Passes AppLovin MAX rewarded-ad events on to a MaxManager. Each callback with a body, except the
 * reward one, does nothing once the manager is destroyed. A successful load clears the loading
 * flag and the retry count and stores the ad's revenue. A failed load schedules a retry with
 * exponential backoff. Hiding and display failure each post a task three seconds later on the
 * manager's main handler. A display failure also decides whether the manager reports an ad failure
 * or ends the rewarded flow as not ready.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import seltetec.FvApp;
import seltetec.ads.AppOpenManager;
import seltetec.ads.MaxManager;

import java.util.concurrent.TimeUnit;

public final class MaxRewardedListener implements MaxRewardedAdListener {

    public final MaxManager manager;

    public MaxRewardedListener(MaxManager maxManager) {
        this.manager = maxManager;
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        if (!this.manager.destroyed) {
            MaxManager maxManager = this.manager;
            maxManager.rewardedLoading = false;
            // The revenue of the latest loaded rewarded ad goes into a static field shared across
            // controllers.
            BaseAdController.ecpmThresholdE = maxAd.getRevenue();
            this.manager.rewardedRetryCount = 0;
            maxAd.getNetworkName();
            FvApp fvApp = FvApp.instance;
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        if (!this.manager.destroyed) {
            FvApp fvApp = FvApp.instance;
            // Task kind 0 follows a hide; kind 2 is posted after a load failure and kind 1 after a
            // display failure.
            this.manager.mainHandler2.postDelayed(new RewardedListenerTask(this, (byte) 0), 3 * 1000);
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        if (!this.manager.destroyed) {
            MaxManager maxManager = this.manager;
            maxManager.rewardedLoading = false;
            // The count rises before the delay is computed, so the first failure waits 2 seconds,
            // the second 4, and the sixth and later ones 64.
            maxManager.rewardedRetryCount++;
            // Exponential backoff, capped at 64 seconds
            long delay = TimeUnit.SECONDS.toMillis(1 << Math.min(6, this.manager.rewardedRetryCount));
            this.manager.mainHandler2.postDelayed(new RewardedListenerTask(this, (byte) 2), delay);
            maxError.getCode();
            MaxManager.describeWaterfall(maxError);
            FvApp fvApp = FvApp.instance;
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        if (!this.manager.destroyed) {
            maxError.getCode();
            maxError.getMessage();
            FvApp fvApp = FvApp.instance;
            this.manager.mainHandler2.postDelayed(new RewardedListenerTask(this, (byte) 1), 3 * 1000);
            // If an interstitial or an app-open ad is ready, the manager gets a failure report;
            // otherwise the rewarded show flag is cleared and the flow ends with rv_not_ready.
            int i = this.manager.isInterstitialReady() ? 1 : 0;
            AppOpenManager inst = AppOpenManager.inst;
            if ((inst == null || !inst.isAppOpenReady ? 0 : 1) + i > 0) {
                this.manager.onAdFailed(2, "rewarded");
                return;
            }
            this.manager.rewardedShowing = false;
            this.manager.finishRewarded(null, "rv_not_ready");
        }
    }

    @Override
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // This is the only callback with no destroyed check, so the reward is passed on even after
        // teardown.
        this.manager.dispatchRewardEvent(5);
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }
}
