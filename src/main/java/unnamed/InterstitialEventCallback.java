/*
 * Bridges a shown interstitial's SDK events to the manager; wasFallback, fixed at construction,
 * decides whether the end of this show clears the manager's usingFallback flag.
 */
package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Events of a shown interstitial: paid (type 4), dismissed (the close, event 4) and failed to show
 * (the state is reset).
 */
public final class InterstitialEventCallback implements InterstitialAdEventCallback {
    private final AdmobNextGenManager manager;
    private final boolean wasFallback;

    public InterstitialEventCallback(AdmobNextGenManager manager, boolean wasFallback) {
        this.manager = manager;
        this.wasFallback = wasFallback;
    }

    @Override
    public void onAdPaid(AdValue value) {
        // Micros to currency units, for example 1,500,000 micros becomes 1.5.
        double revenue = value.getValueMicros() / 1_000_000.0;
        BaseAdController.lastInterRevenue = revenue;
        manager.trackRevenue(2, 4, revenue);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The flag is cleared before the close is reported, so onAdEvent and onAdClosed already
        // see it false.
        if (wasFallback) manager.usingFallback = false;
        manager.onAdEvent(4);
        manager.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        if (wasFallback) manager.usingFallback = false;
        manager.resetState();
    }
}
