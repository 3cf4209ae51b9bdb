// Stand-in for the next-gen Google Mobile Ads SDK's native poll result holding an ad.
package unnamed;

import ads_mobile_sdk.a42;

public final class NativePollSuccess extends NativePollResult {
    private final a42 ad;

    public NativePollSuccess(a42 ad) {
        this.ad = ad;
    }

    public a42 getAd() {
        return ad;
    }
}
