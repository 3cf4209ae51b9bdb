// Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdResponse): a plain bid.
package com.amazon.device.ads;

public class DTBAdResponse {

    DTBAdResponse() {
    }
}
