// Stand-in for the next-gen Google Mobile Ads SDK's native request (NativeAdRequest).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class NativeRequest extends AdRequest {
    public NativeRequest(String adUnitId) {
        super(adUnitId);
    }
}
