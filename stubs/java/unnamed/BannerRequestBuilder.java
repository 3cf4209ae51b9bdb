// Stand-in for the next-gen Google Mobile Ads SDK's banner request builder (BannerAdRequest.Builder).
package unnamed;

import java.util.List;

public class BannerRequestBuilder extends AdRequestBuilder {
    public BannerRequestBuilder(String adUnitId, List<BannerSize> sizes) {
        super(adUnitId);
    }

    @Override
    public BannerRequest build() {
        return new BannerRequest(adUnitId);
    }
}
