/*
 * Adapts a Vungle SDK InterstitialAd to the shared adapter contract, always reporting the LIFTOFF
 * network. A load creates the ad, attaches one listener and starts loading; the listener,
 * showInterstitialAd and releaseLoadedInterstitial share the interstitialAd field and the
 * pending-load flag. Every path that drops an ad, whether a load failure, a play failure, the end
 * of play or a release, first detaches the listener and then clears the field, so a new load is
 * needed before each show.
 */
package seltetec.ads;

import android.app.Activity;
import android.os.Bundle;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import seltetec.PlatformActivity;

public class WfLiftoffAdapter extends WfNetworkAdapter {

    private static final AdNetwork NETWORK = AdNetwork.LIFTOFF;

    private InterstitialAd interstitialAd;
    private AdShowCallbacks pendingShowCallbacks;

    @Override
    public void destroy() {
        releaseLoadedInterstitial();
    }

    @Override
    public boolean isInterstitialAdReady() {
        return interstitialAd != null && interstitialAd.canPlayAd();
    }

    @Override
    public boolean isSdkInitialized() {
        return VungleAds.isInitialized();
    }

    @Override
    public void loadInterstitialAd(Activity activity, String adUnit, Bundle extras, AdLoadCallbacks loadCallbacks) {
        // Rejects a second load while one is in flight, or any load before VungleAds reports
        // initialized, by failing synchronously.
        if (loadPendingInterstitial || isNotReady()) {
            loadCallbacks.onLoadFailed(NETWORK);
            return;
        }
        loadPendingInterstitial = true;

        // Each load builds a fresh ad with default settings; readiness later depends on its
        // canPlayAd, not on the load callback alone.
        interstitialAd = new InterstitialAd(activity, adUnit, new AdConfig());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                // The ad stays in the field so showInterstitialAd can play it.
                loadPendingInterstitial = false;

                loadCallbacks.onLoaded(NETWORK);
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                loadPendingInterstitial = false;

                // The field may already be null after a release, so it is checked before the
                // listener is detached.
                if (interstitialAd != null) {
                    getInterstitialAd().setAdListener(null);
                    clearInterstitialAd();
                }

                loadCallbacks.onLoadFailed(NETWORK);
            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                // The failed ad is dropped as on onAdEnd, so it is never played again.
                if (interstitialAd != null) {
                    getInterstitialAd().setAdListener(null);
                    clearInterstitialAd();
                }

                if (pendingShowCallbacks != null) {
                    pendingShowCallbacks.onShowFailed(NETWORK);
                }
            }

            // Start, impression, click and leaving the app need no action here.
            @Override
            public void onAdStart(BaseAd baseAd) {
            }

            @Override
            public void onAdImpression(BaseAd baseAd) {
            }

            @Override
            public void onAdClicked(BaseAd baseAd) {
            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {
            }

            @Override
            public void onAdEnd(BaseAd baseAd) {
                // Play has finished: the ad is detached and dropped before the caller hears of the
                // dismissal, so isInterstitialAdReady is already false inside that callback.
                if (interstitialAd != null) {
                    getInterstitialAd().setAdListener(null);
                    clearInterstitialAd();
                }

                if (pendingShowCallbacks != null) {
                    pendingShowCallbacks.onDismissed(NETWORK);
                }
            }
        });

        // Load ad.
        interstitialAd.load("");
    }

    @Override
    public void releaseLoadedInterstitial() {
        loadPendingInterstitial = false;
        // Detaching the listener before dropping the ad keeps any later event from this ad away
        // from the caller's callbacks.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            clearInterstitialAd();
        }
    }

    @Override
    public void showInterstitialAd(PlatformActivity activity, AdShowCallbacks showCallbacks) {
        if (!isInterstitialAdReady()) {
            showCallbacks.onShowFailed(NETWORK);
            return;
        }

        // Stored for the listener, which reports the end or failure of play to the callbacks of
        // the latest show.
        pendingShowCallbacks = showCallbacks;

        interstitialAd.play(activity);
    }

    private InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    private void clearInterstitialAd() {
        interstitialAd = null;
    }

}
