// Stand-in for AppLovin MAX's full-screen ads: loads a plain ad, shows it for a fixed time and reports its callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.AdServer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final String adUnitId;
    final Activity activity;
    private final MaxAdFormat format;
    private final long showMillis;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId, Activity activity, MaxAdFormat format, long showMillis) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.format = format;
        this.showMillis = showMillis;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Ignores both arguments; MAX keeps local extra parameters for the ad's adapters.
     */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        AdServer.load(activity, adUnitId, format, ad -> {
            loadedAd = ad;
            if (listener != null) listener.onAdLoaded(ad);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    void show() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            if (listener != null) listener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready"));
            return;
        }
        AdServer.HANDLER.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
        });
        // Hidden after a fixed time here, not when the user closes the ad as in MAX.
        AdServer.HANDLER.postDelayed(() -> {
            onFinished(ad);
            if (listener != null) listener.onAdHidden(ad);
        }, showMillis);
    }

    void onShown(MaxAd ad) {
    }

    void onFinished(MaxAd ad) {
    }
}
