// Stand-in for the next-gen Google Mobile Ads SDK's banner request (BannerAdRequest).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class BannerRequest extends AdRequest {
    public BannerRequest(String adUnitId) {
        super(adUnitId);
    }
}
