// Stand-in for the next-gen Google Mobile Ads SDK's native request builder (NativeAdRequest.Builder).
package unnamed;

import java.util.List;

public class NativeRequestBuilder extends AdRequestBuilder {
    public NativeRequestBuilder(String adUnitId, List<NativeFormat> formats) {
        super(adUnitId);
    }

    public NativeRequestBuilder setOptions(NativeOptions options) {
        return this;
    }

    @Override
    public NativeRequest build() {
        return new NativeRequest(adUnitId);
    }
}
