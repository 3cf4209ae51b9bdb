// Stand-in for the next-gen Google Mobile Ads SDK's reward listener.
package com.google.android.libraries.ads.mobile.sdk.common;

import unnamed.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
