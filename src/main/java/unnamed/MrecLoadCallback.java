package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Preload results of the MREC unit; a preloaded MREC is handled on the main thread by ActionRunner
 * kind 3.
 */
public final class MrecLoadCallback extends PreloadCallback {
    public MrecLoadCallback(AdmobNextGenManager manager, String adUnit) {
        super(manager);
    }

    @Override
    public void onAdPreloaded(String preloadId, MediationResult responseInfo) {
        owner.postOnMain(new ActionRunner(this, preloadId, responseInfo, (byte) 3));
    }

    @Override
    public void onAdFailedToPreload(String preloadId, AdFailure error) {
        owner.mrecLoadAttempts++;
    }
}
