// Stand-in for the next-gen Google Mobile Ads SDK's ad request builder (AdRequest.Builder).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.util.HashMap;
import java.util.Map;

public class AdRequestBuilder {
    protected final String adUnitId;
    protected final Map<String, String> targeting = new HashMap<>();

    public AdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdRequestBuilder putTargeting(String key, String value) {
        targeting.put(key, value);
        return this;
    }

    public AdRequest build() {
        return new AdRequest(adUnitId, targeting);
    }
}
