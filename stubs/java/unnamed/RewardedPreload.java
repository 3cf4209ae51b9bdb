// Stand-in for the next-gen Google Mobile Ads SDK's rewarded preloader (RewardedAdPreloader).
package unnamed;

import ads_mobile_sdk.l93;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class RewardedPreload {
    private static final PreloadQueue<l93> queue = new PreloadQueue<>(l93::new);

    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        queue.start(preloadId, config, callback);
    }

    public static l93 pollAd(String preloadId) {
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
