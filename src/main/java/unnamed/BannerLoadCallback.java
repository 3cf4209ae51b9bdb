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
        AdmobNextGenManager manager = (AdmobNextGenManager) owner;
        if (manager.destroyed) return;
        if (slotA) manager.primaryFailCount = 0;
        else manager.secondaryFailCount = 0;
        if (manager.currentBannerView == null && manager.nativeDisplayMode == 0) manager.tryShowBanner();
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
        AdmobNextGenManager manager = (AdmobNextGenManager) owner;
        if (slotA) manager.primaryFailCount++;
        else manager.secondaryFailCount++;
    }
}
