// Stand-in for the next-gen Google Mobile Ads SDK's ad request: the ad unit and its targeting.
package com.google.android.libraries.ads.mobile.sdk.common;

import java.util.Map;

public class AdRequest {
    public final String adUnitId;
    public final Map<String, String> targeting;

    public AdRequest(String adUnitId, Map<String, String> targeting) {
        this.adUnitId = adUnitId;
        this.targeting = targeting;
    }
}
