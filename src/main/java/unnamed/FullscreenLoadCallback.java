package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Preload results of an interstitial or rewarded unit: a preloaded ad sets that format's eCPM from
 * its winning line.
 */
public final class FullscreenLoadCallback extends PreloadCallback {
    private final boolean rewarded;

    public FullscreenLoadCallback(AdmobNextGenManager manager, boolean rewarded) {
        super(manager);
        this.rewarded = rewarded;
    }

    @Override
    public void onAdPreloaded(String preloadId, MediationResult responseInfo) {
        double ecpm = AdmobNextGenManager.parseEcpmFromLabel(responseInfo, rewarded ? 5 : 4);
        if (ecpm <= 0) return;
        if (rewarded) owner.rewardedEcpm = ecpm;
        else owner.interEcpm = ecpm;
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
    }
}
