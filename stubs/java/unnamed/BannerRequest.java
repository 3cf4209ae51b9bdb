// Stand-in for the next-gen Google Mobile Ads SDK's banner request (BannerAdRequest).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.util.List;
import java.util.Map;

public class BannerRequest extends AdRequest {
    public final List<BannerSize> sizes;

    public BannerRequest(String adUnitId, Map<String, String> targeting, List<BannerSize> sizes) {
        super(adUnitId, targeting);
        this.sizes = sizes;
    }
}
