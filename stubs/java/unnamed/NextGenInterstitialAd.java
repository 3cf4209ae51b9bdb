// Stand-in for the next-gen Google Mobile Ads SDK's interstitial ad (InterstitialAd): a load makes one plain ad.
package unnamed;

import ads_mobile_sdk.tq1;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public interface NextGenInterstitialAd {
    static void load(AdRequest request, AdLoadCallback<NextGenInterstitialAd> callback) {
        PreloadQueue.loadOne(request, callback, tq1::new);
    }
}
