// Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads.MaxInterstitialAd): a plain ad shown for 5 s.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.INTERSTITIAL, 5000);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        show();
    }
}
