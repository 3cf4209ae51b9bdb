/*
 * Defines the contract each ad network adapter follows, plus the shared types that their callbacks
 * and waterfall entries use. Subclasses supply interstitial loading, showing, readiness and SDK
 * initialization; rewarded ads and the release hooks have defaults that fail or do nothing. The
 * protected pending flags are the shared state: the adapters here set one when a load starts,
 * clear it on completion, failure or release, and refuse a new load while it is set.
 * resolveDynamicBidFloor maps any floor onto a fixed ladder of tier prices.
 */
package seltetec.ads;

import android.app.Activity;
import android.os.Bundle;

import seltetec.PlatformActivity;

public abstract class WfNetworkAdapter {

    /**
     * Each constant is a fully qualified class name in this package; the InMobi, Liftoff and
     * Google values match the classes of those names here.
     */
    public static final String ADAPTER_INMOBI = "seltetec.ads.WfInMobiAdapter";
    public static final String ADAPTER_LIFTOFF = "seltetec.ads.WfLiftoffAdapter";
    public static final String ADAPTER_PANGLE = "seltetec.ads.WfPangleAdapter";
    public static final String ADAPTER_BIGO = "seltetec.ads.WfBigoAdapter";
    public static final String ADAPTER_DIGITAL_TURBINE = "seltetec.ads.WfDtAdapter";
    public static final String ADAPTER_GOOGLE = "seltetec.ads.WfNextGenGoogleAdapter";

    // Discrete tier floors emitted as dynamic bid floors.
    private static final double[] DYNAMIC_FLOOR_TIERS = {
            0.25, 0.3, 0.35, 0.45, 0.5, 0.6, 0.75, 0.9,
            1.05, 1.3, 1.5, 1.8, 2.2, 2.6, 3.0, 3.5, 4.0,
            5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 12.0, 14.0, 16.0, 18.0,
            21.0, 24.0, 27.0, 31.0,
            36.0, 42.0, 46.0, 52.0, 60.0, 70.0,
            80.0, 90.0, 100.0, 120.0, 140.0, 160.0, 180.0, 200.0, 250.0, 300.0,
    };

    // Returns the smallest tier above the requested floor, clamped to the first and last tiers.
    public static double resolveDynamicBidFloor(double requestFloor) {
        // Floors at or below 0.25 give 0.25, and those at or above 300.0 give 300.0.
        if (requestFloor <= DYNAMIC_FLOOR_TIERS[0]) return DYNAMIC_FLOOR_TIERS[0];
        if (requestFloor >= DYNAMIC_FLOOR_TIERS[DYNAMIC_FLOOR_TIERS.length - 1]) {
            return DYNAMIC_FLOOR_TIERS[DYNAMIC_FLOOR_TIERS.length - 1];
        }
        // Relies on the tiers being in ascending order: the first tier strictly greater wins, so
        // 1.0 gives 1.05, and a floor equal to a middle tier, such as 0.3, moves up to 0.35.
        for (double tier : DYNAMIC_FLOOR_TIERS) {
            if (tier > requestFloor) return tier;
        }
        // Reached only for NaN, which fails every comparison above, so NaN yields 300.0.
        return DYNAMIC_FLOOR_TIERS[DYNAMIC_FLOOR_TIERS.length - 1];
    }

    /**
     * The _DYNAMIC_BID values let a callback tell a bid-floor load from a plain one on the same
     * network.
     */
    public enum AdNetwork {
        DT,
        DT_DYNAMIC_BID,
        INMOBI,
        INMOBI_DYNAMIC_BID,
        LIFTOFF,
        PANGLE,
        BIGO,
        ADMOB,
        GAM
    }

    public interface AdLoadCallbacks {
        void onLoaded(AdNetwork network);
        void onLoadFailed(AdNetwork network);
    }

    public interface AdShowCallbacks {
        void onDismissed(AdNetwork network);
        void onShowFailed(AdNetwork network);
    }

    public interface RewardedAdShowCallbacks extends AdShowCallbacks {
        void onRewarded(AdNetwork network);
    }

    /**
     * An immutable entry pairing a network with its eCPM and ad unit; the fields are public and
     * are also exposed through accessors.
     */
    public static final class WaterfallLine {

        public final AdNetwork network;
        public final double eCpm;
        public final String adUnit;

        public WaterfallLine(AdNetwork network, double eCpm, String adUnit) {
            this.network = network;
            this.eCpm = eCpm;
            this.adUnit = adUnit;
        }

        public AdNetwork network() {
            return network;
        }

        public double eCpm() {
            return eCpm;
        }

        public String adUnit() {
            return adUnit;
        }

    }

    /**
     * Set by an adapter when a load starts and cleared when that load ends or is released.
     */
    protected boolean loadPendingInterstitial = false;
    protected boolean loadPendingRewarded = false;

    public abstract void destroy();

    public abstract boolean isInterstitialAdReady();

    public abstract boolean isSdkInitialized();

    public abstract void loadInterstitialAd(Activity activity, String adUnit, Bundle extras, AdLoadCallbacks loadCallbacks);

    // Rewarded ads fail by default unless an adapter supports them.
    public void loadRewardedAd(Activity activity, String adUnit, AdLoadCallbacks loadCallbacks) {
        // The failure carries a null network, so load callbacks must accept null.
        loadCallbacks.onLoadFailed(null);
    }

    public void releaseLoadedInterstitial() {
        // Default: no local interstitial asset to discard.
    }

    public void releaseLoadedRewardedAd() {
        // Default: no local rewarded asset to discard.
    }

    public abstract void showInterstitialAd(PlatformActivity activity, AdShowCallbacks showCallbacks);

    /**
     * As with rewarded loads, the failure carries a null network.
     */
    public void showRewardedAd(PlatformActivity activity, RewardedAdShowCallbacks showCallbacks) {
        showCallbacks.onShowFailed(null);
    }

    /**
     * Final, so adapters change readiness only through isSdkInitialized.
     */
    public final boolean isNotReady() {
        return !isSdkInitialized();
    }

}
