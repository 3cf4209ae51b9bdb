// Stand-in for the next-gen Google Mobile Ads SDK's native ad preloader.
package unnamed;

import ads_mobile_sdk.a42;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class NativePreload {
    private static final PreloadQueue<a42> queue = new PreloadQueue<>(a42::new);

    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        queue.start(preloadId, config, callback);
    }

    /** A NativePollSuccess with the ad, or a plain NativePollResult when none is ready. */
    public static NativePollResult pollAd(String preloadId) {
        a42 ad = queue.poll(preloadId);
        return ad == null ? new NativePollResult() : new NativePollSuccess(ad);
    }

    public static boolean isAdAvailable(String preloadId) {
        return queue.available(preloadId);
    }

    public static void destroy(String preloadId) {
        queue.destroy(preloadId);
    }
}
