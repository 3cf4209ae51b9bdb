// Stand-in for Vungle's interstitial: a load makes a plain ad, a play starts, makes its impression and ends.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd extends BaseAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    public final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId, AdConfig config) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean canPlayAd() {
        return loaded;
    }

    /**
     * Any non-empty placement id loads here, with no ad fetched and the bid payload ignored,
     * unlike the SDK, which downloads the ad.
     */
    public void load(String bidPayload) {
        main.post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdFailedToLoad(this, new VungleError());
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public void play(Context context) {
        boolean playable = loaded;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            if (!playable) {
                listener.onAdFailedToPlay(this, new VungleError());
                return;
            }
            listener.onAdStart(this);
            listener.onAdImpression(this);
            listener.onAdEnd(this);
        });
    }
}
