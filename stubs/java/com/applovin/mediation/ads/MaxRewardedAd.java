// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd): a plain 30-s video that rewards when it ends.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.REWARDED, 30000);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null || ad.activity != activity) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * The placement is ignored here; MAX attaches it to the impression for reporting.
     */
    public void showAd(String placement) {
        show();
    }

    @Override
    void onShown(MaxAd ad) {
        if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
    }

    /**
     * Completion and reward always fire when the fixed time ends, as the stub has no early close;
     * in MAX they depend on the user finishing the video.
     */
    @Override
    void onFinished(MaxAd ad) {
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
        }
    }
}
