// Stand-in for the next-gen Google Mobile Ads SDK's preload callback.
package com.google.android.libraries.ads.mobile.sdk.common;

import unnamed.AdFailure;
import unnamed.MediationResult;

public interface PreloadCallback {
    void onAdPreloaded(String preloadId, MediationResult responseInfo);

    void onAdFailedToPreload(String preloadId, AdFailure error);

    void onAdsExhausted(String preloadId);
}
