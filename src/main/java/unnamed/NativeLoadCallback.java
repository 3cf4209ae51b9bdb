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
        owner.nativeLoading = false;
        owner.nativeLoadCount++;
        double ecpm = AdmobNextGenManager.parseEcpmFromLabel(responseInfo, 3);
        if (ecpm > 0) owner.nativeEcpm = ecpm;
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
        owner.nativeLoading = false;
    }
}
