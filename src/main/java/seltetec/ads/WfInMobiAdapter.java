/*
 * Wraps the InMobi SDK interstitial in the shared adapter contract: a load builds one
 * InMobiInterstitial with a listener, tags its request with either a bid floor or fixed partner
 * keys, and reports through the caller's load callbacks. The listener, showInterstitialAd and the
 * release path all share the interstitialAd field, and the extras saved by the latest load decide
 * which network value every callback reports. Calls go load, wait for onLoaded, then show; a
 * dismissal or display failure clears the ad, so a new load is needed before the next show.
 */
package seltetec.ads;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import seltetec.PlatformActivity;

import java.util.HashMap;

public class WfInMobiAdapter extends WfNetworkAdapter {

    /**
     * Kept from the most recent load call, even a rejected one, and read by network() each time a
     * callback fires.
     */
    private Bundle extras;
    private InMobiInterstitial interstitialAd;
    private AdShowCallbacks pendingShowCallbacks;

    @Override
    public void destroy() {
        releaseLoadedInterstitial();
    }

    @Override
    public boolean isInterstitialAdReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public boolean isSdkInitialized() {
        return InMobiSdk.isSDKInitialized();
    }

    @Override
    public void loadInterstitialAd(Activity activity, String adUnit, Bundle extras, AdLoadCallbacks loadCallbacks) {
        this.extras = extras;
        // Only one load may be in flight; a second call, or one made before the SDK reports
        // initialized, fails at once without touching the current ad.
        if (loadPendingInterstitial || isNotReady()) {
            loadCallbacks.onLoadFailed(network());
            return;
        }
        loadPendingInterstitial = true;

        long placement;
        try {
            // The ad unit must be a decimal placement id, for example "1234" becomes 1234L;
            // anything else fails the load and resets the pending flag so the next load is not
            // blocked.
            placement = Long.parseLong(adUnit);
        } catch (NumberFormatException e) {
            loadPendingInterstitial = false;
            loadCallbacks.onLoadFailed(network());

            return;
        }

        // The listener reads interstitialAd and pendingShowCallbacks when each event arrives, so
        // it sees what the adapter holds at that moment, not what it held at load time.
        interstitialAd = new InMobiInterstitial(activity, placement, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                super.onAdLoadSucceeded(ad, info);
                loadPendingInterstitial = false;
                loadCallbacks.onLoaded(network());
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(ad, status);
                // A late failure of a released ad leaves the current load alone.
                if (ad != interstitialAd) return;
                loadPendingInterstitial = false;
                clearInterstitialAd();
                loadCallbacks.onLoadFailed(network());
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                super.onAdDismissed(ad);
                // Clearing first makes isInterstitialAdReady false before the caller hears of the
                // dismissal, so a reload can start from that callback.
                clearInterstitialAd();
                if (pendingShowCallbacks != null) {
                    pendingShowCallbacks.onDismissed(network());
                }
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                super.onAdDisplayFailed(ad);
                clearInterstitialAd();
                if (pendingShowCallbacks != null) {
                    pendingShowCallbacks.onShowFailed(network());
                }
            }
        });

        var extrasMap = new HashMap<String, String>(2);
        // With a dynamic_bid_floor extra the request carries that floor as text, for example 0.45
        // becomes "0.45", plus auction_type "2"; without it the request carries the tp and tp-ver
        // keys instead.
        if (extras != null && extras.containsKey("dynamic_bid_floor")) {
            extrasMap.put("floor_price", String.valueOf(extras.getDouble("dynamic_bid_floor")));
            extrasMap.put("auction_type", "2");
        } else {
            extrasMap.put("tp", "c_applovin");
            extrasMap.put("tp-ver", AppLovinSdk.VERSION);
        }
        interstitialAd.setExtras(extrasMap);
        interstitialAd.load();
    }

    @Override
    public void releaseLoadedInterstitial() {
        // Drops the reference without calling into the SDK; if that ad later fails to load, the
        // identity check in onAdLoadFailed ignores it.
        loadPendingInterstitial = false;
        interstitialAd = null;
    }

    @Override
    public void showInterstitialAd(PlatformActivity activity, AdShowCallbacks showCallbacks) {
        if (!isInterstitialAdReady()) {
            showCallbacks.onShowFailed(network());
            return;
        }

        // Replaced on every show, so the listener reports to the callbacks of the latest show.
        pendingShowCallbacks = showCallbacks;

        interstitialAd.show();
    }

    private void clearInterstitialAd() {
        interstitialAd = null;
    }

    private AdNetwork network() {
        // For example extras holding dynamic_bid_floor give INMOBI_DYNAMIC_BID, while null extras
        // give INMOBI.
        return extras != null && extras.containsKey("dynamic_bid_floor") ?
                AdNetwork.INMOBI_DYNAMIC_BID : AdNetwork.INMOBI;
    }

}
