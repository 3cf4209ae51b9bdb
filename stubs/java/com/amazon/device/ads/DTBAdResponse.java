// Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdResponse): a plain bid for the requested sizes.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }
}
