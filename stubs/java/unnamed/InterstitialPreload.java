// Stand-in for the next-gen Google Mobile Ads SDK's interstitial preloader (InterstitialAdPreloader).
package unnamed;

import ads_mobile_sdk.tq1;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class InterstitialPreload {
    private static final PreloadQueue<tq1> queue = new PreloadQueue<>(tq1::new);

    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        queue.start(preloadId, config, callback);
    }

    public static tq1 pollAd(String preloadId) {
        return queue.poll(preloadId);
    }

    public static boolean isAdAvailable(String preloadId) {
        return queue.available(preloadId);
    }

    public static int getCount(String preloadId) {
        return queue.count(preloadId);
    }

    public static void destroy(String preloadId) {
        queue.destroy(preloadId);
    }
}
