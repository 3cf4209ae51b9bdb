package unnamed;

/**
 * A preload callback of the AdMob manager, its owner.
 */
public abstract class PreloadCallback implements com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback {
    public final Object owner;

    protected PreloadCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsExhausted(String preloadId) {
    }
}
