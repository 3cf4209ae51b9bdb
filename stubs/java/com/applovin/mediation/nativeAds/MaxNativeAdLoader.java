// Stand-in for AppLovin MAX's native ad loader (com.applovin.mediation.nativeAds.MaxNativeAdLoader): loads plain native ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.AdServer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.load(context, adUnitId, MaxAdFormat.NATIVE, ad -> {
            if (destroyed) return;
            if (listener != null) listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, error -> {
            if (!destroyed && listener != null) listener.onNativeAdLoadFailed(adUnitId, error);
        });
    }

    /**
     * Does nothing here; MAX releases the given native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
