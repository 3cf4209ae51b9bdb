// Stand-in for the next-gen Google Mobile Ads SDK's ad request: the ad unit.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {
    public final String adUnitId;

    public AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
