// Stand-in for the next-gen Google Mobile Ads SDK entry point (MobileAds): initialization only.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import unnamed.RequestInfo;

public final class MobileAds {
    /** The config of the last initialization, null before one. */
    public static volatile RequestInfo config;

    /** Initializes at once and tells the listener on the calling thread. */
    public static void initialize(Context context, RequestInfo initConfig, OnAdapterInitializationCompleteListener listener) {
        config = initConfig;
        listener.onAdapterInitializationComplete();
    }
}
