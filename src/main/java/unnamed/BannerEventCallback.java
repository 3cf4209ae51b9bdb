package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

import seltetec.ads.AdmobNextGenManager;

/**
 * Paid events of a banner: kept as the last banner revenue and tracked as a banner (type 1).
 */
public final class BannerEventCallback implements AdEventCallback {
    private final AdmobNextGenManager manager;

    public BannerEventCallback(AdmobNextGenManager manager, boolean primary, String label) {
        this.manager = manager;
    }

    @Override
    public void onAdPaid(AdValue value) {
        double revenue = value.getValueMicros() / 1_000_000.0;
        BaseAdController.lastBannerRevenue = revenue;
        manager.trackRevenue(2, 1, revenue);
    }
}
