package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * A preload callback of the AdMob manager, its owner.
 */
public abstract class PreloadCallback implements com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback {
    public final AdmobNextGenManager owner;

    protected PreloadCallback(AdmobNextGenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsExhausted(String preloadId) {
    }
}
