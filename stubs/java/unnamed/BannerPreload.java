// Stand-in for the next-gen Google Mobile Ads SDK's banner ad preloader (BannerAdPreloader): its ads are b63s.
package unnamed;

import ads_mobile_sdk.b63;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class BannerPreload extends PreloadQueue {
    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        start(preloadId, config, callback, b63::new);
    }
}
