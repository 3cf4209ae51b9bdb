// Stand-in for the next-gen Google Mobile Ads SDK's interstitial ad (obfuscated tq1): shows at once, pays, then is dismissed.
package ads_mobile_sdk;

import android.app.Activity;

import unnamed.FullScreenContentError;
import unnamed.InterstitialAdEventCallback;
import unnamed.MediationResult;
import unnamed.NextGenInterstitialAd;

public class tq1 extends ks implements NextGenInterstitialAd {
    private InterstitialAdEventCallback callback;
    private boolean shown = false;

    public tq1(MediationResult responseInfo) {
        super(responseInfo);
    }

    public void setAdEventCallback(InterstitialAdEventCallback callback) {
        this.callback = callback;
    }

    /** An ad shows once; showing it again, or after destroy, fails. */
    public void show(Activity activity) {
        final InterstitialAdEventCallback cb = callback;
        final boolean fails = shown || destroyed;
        shown = true;
        main.post(() -> {
            if (cb == null) return;
            if (fails) {
                cb.onAdFailedToShowFullScreenContent(new FullScreenContentError(1, "The ad can not be shown again."));
                return;
            }
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            cb.onAdPaid(paidValue());
            cb.onAdDismissedFullScreenContent();
        });
    }
}
