// Stand-in for the next-gen Google Mobile Ads SDK's rewarded ad (RewardedAd): a load makes one plain ad.
package unnamed;

import ads_mobile_sdk.l93;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public interface NextGenRewardedAd {
    static void load(AdRequest request, AdLoadCallback<NextGenRewardedAd> callback) {
        PreloadQueue.loadOne(request, callback, l93::new);
    }
}
