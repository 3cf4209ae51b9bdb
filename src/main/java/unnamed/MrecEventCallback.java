package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

import seltetec.ads.AdmobNextGenManager;

/**
 * Paid events of an MREC: kept as the last MREC revenue and tracked as an MREC (type 2).
 */
public final class MrecEventCallback implements AdEventCallback {
    private final AdmobNextGenManager manager;

    public MrecEventCallback(AdmobNextGenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdPaid(AdValue value) {
        double revenue = value.getValueMicros() / 1_000_000.0;
        BaseAdController.lastMrecRevenue = revenue;
        manager.trackRevenue(2, 2, revenue);
    }
}
