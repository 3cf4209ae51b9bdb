// Stand-in for InMobi's interstitial: a load makes a plain ad, a show is followed by its dismissal.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public final class InMobiInterstitial {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final InterstitialAdEventListener listener;
    private boolean ready = false;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Every load here succeeds on the main looper with no network request, unlike the SDK, which
     * can report onAdLoadFailed.
     */
    public void load() {
        main.post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean shown = ready;
        ready = false;
        main.post(() -> {
            if (shown) listener.onAdDismissed(this);
            else listener.onAdDisplayFailed(this);
        });
    }
}
