// Stand-in for the next-gen Google Mobile Ads SDK's native request builder (NativeAdRequest.Builder).
package unnamed;

import java.util.List;

public class NativeRequestBuilder extends AdRequestBuilder {
    private final List<NativeFormat> formats;
    private NativeOptions options;

    public NativeRequestBuilder(String adUnitId, List<NativeFormat> formats) {
        super(adUnitId);
        this.formats = formats;
    }

    public NativeRequestBuilder setOptions(NativeOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public NativeRequest build() {
        return new NativeRequest(adUnitId, targeting, formats, options);
    }
}
