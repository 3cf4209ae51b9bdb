package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * Events of a shown rewarded ad: paid (type 5), dismissed (the close, event 4) and failed to show
 * (the state is reset).
 */
public final class RewardedEventCallback implements RewardedAdEventCallback {
    private final AdmobNextGenManager manager;

    public RewardedEventCallback(AdmobNextGenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdPaid(AdValue value) {
        double revenue = value.getValueMicros() / 1_000_000.0;
        BaseAdController.lastRewardedRevenue = revenue;
        manager.trackRevenue(2, 5, revenue);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.onAdEvent(4);
        manager.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        manager.resetState();
    }
}
