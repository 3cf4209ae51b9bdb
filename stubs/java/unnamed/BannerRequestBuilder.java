// Stand-in for the next-gen Google Mobile Ads SDK's banner request builder (BannerAdRequest.Builder).
package unnamed;

import java.util.List;

public class BannerRequestBuilder extends AdRequestBuilder {
    private final List<BannerSize> sizes;

    public BannerRequestBuilder(String adUnitId, List<BannerSize> sizes) {
        super(adUnitId);
        this.sizes = sizes;
    }

    @Override
    public BannerRequest build() {
        return new BannerRequest(adUnitId, targeting, sizes);
    }
}
