// Stand-in for the next-gen Google Mobile Ads SDK's native ad preloader: its ads are a42s, polled as a NativePollResult.
package unnamed;

import ads_mobile_sdk.a42;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class NativePreload {
    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        PreloadQueue.start(preloadId, config, callback, a42::new);
    }

    /** A NativePollSuccess with the ad, or a plain NativePollResult when none is ready. */
    public static NativePollResult pollAd(String preloadId) {
        a42 ad = PreloadQueue.pollAd(preloadId);
        return ad == null ? new NativePollResult() : new NativePollSuccess(ad);
    }

    public static boolean isAdAvailable(String preloadId) {
        return PreloadQueue.isAdAvailable(preloadId);
    }

    public static void destroy(String preloadId) {
        PreloadQueue.destroy(preloadId);
    }
}
