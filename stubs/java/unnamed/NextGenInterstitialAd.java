// Stand-in for the next-gen Google Mobile Ads SDK's interstitial ad (InterstitialAd): a load makes one plain ad.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import ads_mobile_sdk.tq1;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public interface NextGenInterstitialAd {
    static void load(AdRequest request, AdLoadCallback<NextGenInterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationResult info = PreloadQueue.load(request.adUnitId);
            if (info == null) callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit."));
            else callback.onAdLoaded(new tq1(info));
        });
    }
}
