// Stand-in for the next-gen Google Mobile Ads SDK's banner ad preloader (BannerAdPreloader).
package unnamed;

import ads_mobile_sdk.b63;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class BannerPreload {
    private static final PreloadQueue<b63> queue = new PreloadQueue<>(b63::new);

    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        queue.start(preloadId, config, callback);
    }

    public static b63 pollAd(String preloadId) {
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
