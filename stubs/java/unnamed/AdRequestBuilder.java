// Stand-in for the next-gen Google Mobile Ads SDK's ad request builder (AdRequest.Builder).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class AdRequestBuilder {
    protected final String adUnitId;

    public AdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdRequestBuilder putTargeting(String key, String value) {
        return this;
    }

    public AdRequest build() {
        return new AdRequest(adUnitId);
    }
}
