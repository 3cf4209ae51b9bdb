package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import seltetec.PlatformActivity;
import seltetec.ads.AdmobNextGenManager;

/**
 * Hears that the ads SDK is initialized and, on the main thread, sets up the manager: the overlay
 * that holds the banner, MREC and native views, and the preloads of every format. The
 * sdk_initialize_success event goes first, so analytics has started when the preloads report.
 * Posting also lets it run after the manager's field initializers.
 */
public final class InitListener implements OnAdapterInitializationCompleteListener, Runnable {
    private final AdmobNextGenManager manager;

    public InitListener(AdmobNextGenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdapterInitializationComplete() {
        manager.postOnMain(this);
    }

    @Override
    public void run() {
        PlatformActivity activity = manager.getActivity();
        if (activity == null || manager.destroyed) return;
        manager.sdkInitialized = true;
        manager.logEvent(null, "sdk_initialize_success");
        FrameLayout overlay = new FrameLayout(activity);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        manager.bannerView = overlay;
        manager.requestBanner(1, true);
        manager.requestBanner(1, false);
        manager.loadMrec();
        manager.loadNativeAd();
        manager.loadInterstitial();
        manager.loadRewarded();
    }
}
