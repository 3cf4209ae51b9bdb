package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

import seltetec.ads.AdmobNextGenManager;

/**
 * Paid events of a native ad: kept as the last native revenue and tracked as a native ad (type 3).
 */
public final class NativeEventCallback implements AdEventCallback {
    private final AdmobNextGenManager manager;

    public NativeEventCallback(AdmobNextGenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdPaid(AdValue value) {
        double revenue = value.getValueMicros() / 1_000_000.0;
        BaseAdController.lastNativeRevenue = revenue;
        manager.trackRevenue(2, 3, revenue);
    }
}
