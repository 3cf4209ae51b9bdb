// Stand-in for the next-gen Google Mobile Ads SDK's interstitial event callback.
package unnamed;

public interface InterstitialAdEventCallback {
    default void onAdClicked() {
    }

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    }

    default void onAdImpression() {
    }

    default void onAdPaid(AdValue value) {
    }

    default void onAdShowedFullScreenContent() {
    }

    default void onAppEvent(String name, String info) {
    }
}
