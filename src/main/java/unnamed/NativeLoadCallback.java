package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Preload results of the native unit (kind 0): the load ends, and a preloaded ad sets the native
 * eCPM from its winning line.
 */
public final class NativeLoadCallback extends PreloadCallback {
    public NativeLoadCallback(AdmobNextGenManager manager, byte kind) {
        super(manager);
    }

    @Override
    public void onAdPreloaded(String preloadId, MediationResult responseInfo) {
        AdmobNextGenManager manager = (AdmobNextGenManager) owner;
        manager.nativeLoading = false;
        manager.nativeLoadCount++;
        double ecpm = AdmobNextGenManager.parseEcpmFromLabel(responseInfo, 3);
        if (ecpm > 0) manager.nativeEcpm = ecpm;
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
        ((AdmobNextGenManager) owner).nativeLoading = false;
    }
}
