package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Preload results of one banner slot: failures are counted per slot, and a banner ready while none
 * is shown is shown.
 */
public final class BannerLoadCallback extends PreloadCallback {
    private final boolean slotA;

    public BannerLoadCallback(AdmobNextGenManager manager, String adUnit, boolean slotA, String label) {
        super(manager);
        this.slotA = slotA;
    }

    @Override
    public void onAdPreloaded(String preloadId, MediationResult responseInfo) {
        if (owner.destroyed) return;
        if (slotA) owner.primaryFailCount = 0;
        else owner.secondaryFailCount = 0;
        if (owner.currentBannerView == null && owner.nativeDisplayMode == 0) owner.tryShowBanner();
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
        if (slotA) owner.primaryFailCount++;
        else owner.secondaryFailCount++;
    }
}
