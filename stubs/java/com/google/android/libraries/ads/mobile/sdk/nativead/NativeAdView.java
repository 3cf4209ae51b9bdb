// Stand-in for the next-gen Google Mobile Ads SDK's native ad view: holds the registered ad, which then records its impression.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ads_mobile_sdk.a42;

public class NativeAdView extends FrameLayout {
    public a42 nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    /** Registers the ad with this view (registerNativeAd). */
    public void a(a42 ad, MediaView mediaView) {
        nativeAd = ad;
        ad.recordImpression();
    }
}
