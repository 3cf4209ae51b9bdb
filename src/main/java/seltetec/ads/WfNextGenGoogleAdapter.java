/*
 * Adapts the next-generation Google mobile ads SDK to the adapter contract for both interstitial
 * and rewarded ads, reporting whatever network value the constructor received. Each load builds a
 * request from the ad unit and, on success, stores the ad in its field; readiness is just that
 * field being non-null. Showing attaches an event callback built for that show and then shows the
 * ad; dismissal or show failure clears the field, so every show needs a new load first. The
 * interstitial and rewarded paths run in parallel and share no state except the network value.
 */
package seltetec.ads;

import ads_mobile_sdk.ks;
import ads_mobile_sdk.l93;
import ads_mobile_sdk.tq1;

import android.app.Activity;
import android.os.Bundle;

import seltetec.PlatformActivity;

import unnamed.AdLoadCallback;
import unnamed.AdRequestBuilder;
import unnamed.AdValue;
import unnamed.FullScreenContentError;
import unnamed.InterstitialAdEventCallback;
import unnamed.LoadAdError;
import unnamed.NextGenInterstitialAd;
import unnamed.NextGenRewardedAd;
import unnamed.RewardItem;
import unnamed.RewardedAdEventCallback;

public class WfNextGenGoogleAdapter extends WfNetworkAdapter {

    /**
     * Fixed per instance, so one class can serve separate networks, for example ADMOB and GAM,
     * each through its own adapter instance.
     */
    private final AdNetwork network;

    private NextGenInterstitialAd interstitialAd;
    private NextGenRewardedAd rewardedAd;

    public WfNextGenGoogleAdapter(AdNetwork network) {
        this.network = network;
    }

    @Override
    public void destroy() {
        releaseLoadedInterstitial();
        releaseLoadedRewardedAd();
    }

    @Override
    public boolean isInterstitialAdReady() {
        // A stored ad counts as ready; the field is cleared on dismissal, show failure and
        // release.
        return interstitialAd != null;
    }

    @Override
    public boolean isSdkInitialized() {
        // Always true, so isNotReady is always false and only the pending flag can reject a load.
        return true;
    }

    @Override
    public void loadInterstitialAd(Activity activity, String adUnit, Bundle extras, AdLoadCallbacks loadCallbacks) {
        if (loadPendingInterstitial || isNotReady()) {
            loadCallbacks.onLoadFailed(network);
            return;
        }
        loadPendingInterstitial = true;
        NextGenInterstitialAd.load(new AdRequestBuilder(adUnit).build(), new AdLoadCallback<NextGenInterstitialAd>() {
            @Override
            public void onAdLoaded(NextGenInterstitialAd ad) {
                // The flag is cleared and the ad stored before the caller is told, so
                // isInterstitialAdReady is already true inside onLoaded.
                loadPendingInterstitial = false;
                setInterstitialAd(ad);
                // getNetwork on this instance returns the same network field that the synchronous
                // failure path uses.
                loadCallbacks.onLoaded(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadPendingInterstitial = false;
                loadCallbacks.onLoadFailed(getNetwork(WfNextGenGoogleAdapter.this));
            }
        });
    }

    @Override
    public void loadRewardedAd(Activity activity, String adUnit, AdLoadCallbacks loadCallbacks) {
        if (loadPendingRewarded || isNotReady()) {
            loadCallbacks.onLoadFailed(network);
            return;
        }
        // The rewarded flag is separate from the interstitial one, so a rewarded load can run
        // alongside an interstitial load.
        loadPendingRewarded = true;
        NextGenRewardedAd.load(new AdRequestBuilder(adUnit).build(), new AdLoadCallback<NextGenRewardedAd>() {
            @Override
            public void onAdLoaded(NextGenRewardedAd ad) {
                loadPendingRewarded = false;
                setRewardedAd(ad);
                loadCallbacks.onLoaded(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadPendingRewarded = false;
                loadCallbacks.onLoadFailed(getNetwork(WfNextGenGoogleAdapter.this));
            }
        });
    }

    @Override
    public void releaseLoadedInterstitial() {
        loadPendingInterstitial = false;
        // Destroys the held ad through the SDK before dropping the reference; with nothing held,
        // only the pending flag is reset.
        if (interstitialAd != null) {
            ((ks) interstitialAd).destroy();
            setInterstitialAd(null);
        }
    }

    @Override
    public void releaseLoadedRewardedAd() {
        loadPendingRewarded = false;
        if (rewardedAd != null) {
            ((ks) rewardedAd).destroy();
            setRewardedAd(null);
        }
    }

    @Override
    public void showInterstitialAd(PlatformActivity activity, AdShowCallbacks showCallbacks) {
        // With no stored ad the show fails at once; otherwise a callback bound to this
        // showCallbacks is attached before show is called, so every event of this show reaches
        // this caller.
        if (interstitialAd == null) {
            showCallbacks.onShowFailed(network);
            return;
        }
        ((tq1) interstitialAd).setAdEventCallback(buildInterstitialCallback(showCallbacks));
        ((tq1) interstitialAd).show(activity);
    }

    @Override
    public void showRewardedAd(PlatformActivity activity, RewardedAdShowCallbacks showCallbacks) {
        // Same order as for interstitials, plus a reward listener passed to show that forwards
        // each reward through handleRewarded.
        if (rewardedAd == null) {
            showCallbacks.onShowFailed(network);
            return;
        }
        ((l93) rewardedAd).setAdEventCallback(buildRewardedCallback(showCallbacks));
        ((l93) rewardedAd).show(activity, rewardItem -> handleRewarded(showCallbacks, rewardItem));
    }

    /**
     * Only dismissal and show failure act: each clears the stored interstitial so it cannot be
     * shown again, then reports to the callbacks captured for this show; click, impression, paid,
     * shown and app events are ignored.
     */
    private InterstitialAdEventCallback buildInterstitialCallback(AdShowCallbacks showCallbacks) {
        return new InterstitialAdEventCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                setInterstitialAd(null);
                showCallbacks.onDismissed(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
                setInterstitialAd(null);
                showCallbacks.onShowFailed(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdPaid(AdValue adValue) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAppEvent(String name, String info) {
            }
        };
    }

    /**
     * Mirrors the interstitial callback for the rewarded ad; the reward itself arrives through the
     * separate listener given to show, not through this callback.
     */
    private RewardedAdEventCallback buildRewardedCallback(RewardedAdShowCallbacks showCallbacks) {
        return new RewardedAdEventCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                setRewardedAd(null);
                showCallbacks.onDismissed(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
                setRewardedAd(null);
                showCallbacks.onShowFailed(getNetwork(WfNextGenGoogleAdapter.this));
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdMetadataChanged() {
            }

            @Override
            public void onAdPaid(AdValue adValue) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        };
    }

    /**
     * The RewardItem's contents are not passed on; the caller only learns that a reward was earned
     * on this network.
     */
    private void handleRewarded(RewardedAdShowCallbacks showCallbacks, RewardItem rewardItem) {
        showCallbacks.onRewarded(network);
    }

    /**
     * Reads the network field of the given adapter; every caller passes this instance, so the
     * result equals network.
     */
    private AdNetwork getNetwork(WfNextGenGoogleAdapter adapter) {
        return adapter.network;
    }

    /**
     * The ad fields are written only here; load success stores an ad, while show end, show failure
     * and release clear it.
     */
    private void setInterstitialAd(NextGenInterstitialAd loadedInterstitial) {
        interstitialAd = loadedInterstitial;
    }

    private void setRewardedAd(NextGenRewardedAd loadedRewardedAd) {
        rewardedAd = loadedRewardedAd;
    }

}
