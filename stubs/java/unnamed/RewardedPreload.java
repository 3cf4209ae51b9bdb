// Stand-in for the next-gen Google Mobile Ads SDK's rewarded preloader (RewardedAdPreloader): its ads are l93s.
package unnamed;

import ads_mobile_sdk.l93;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class RewardedPreload extends PreloadQueue {
    public static void start(String preloadId, PreloadConfig config, PreloadCallback callback) {
        start(preloadId, config, callback, l93::new);
    }
}
