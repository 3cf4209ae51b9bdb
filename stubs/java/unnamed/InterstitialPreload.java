// Stand-in for the next-gen Google Mobile Ads SDK's interstitial preloader (InterstitialAdPreloader): its ads are tq1s.
package unnamed;

import ads_mobile_sdk.tq1;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class InterstitialPreload extends PreloadQueue {
    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        start(preloadId, config, callback, tq1::new);
    }
}
