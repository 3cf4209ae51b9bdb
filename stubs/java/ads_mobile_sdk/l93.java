// Stand-in for the next-gen Google Mobile Ads SDK's rewarded ad (obfuscated l93): shows at once, pays, rewards, then is dismissed.
package ads_mobile_sdk;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.OnUserEarnedRewardListener;

import unnamed.FullScreenContentError;
import unnamed.MediationResult;
import unnamed.NextGenRewardedAd;
import unnamed.RewardItem;
import unnamed.RewardedAdEventCallback;

public class l93 extends ks implements NextGenRewardedAd {
    private RewardedAdEventCallback callback;
    private boolean shown = false;

    public l93(MediationResult responseInfo) {
        super(responseInfo);
    }

    public void setAdEventCallback(RewardedAdEventCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final RewardedAdEventCallback cb = callback;
        final boolean fails = shown || destroyed;
        shown = true;
        // Every callback runs in one posted task with nothing displayed, unlike Google Mobile Ads,
        // where dismissal waits for the user to close the ad.
        main.post(() -> {
            if (fails) {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(new FullScreenContentError(1, "The ad can not be shown again."));
                return;
            }
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
                cb.onAdPaid(paidValue());
            }
            rewardListener.onUserEarnedReward(new RewardItem());
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
