// Stand-in for AppLovin MAX's loaded ad (com.applovin.mediation.MaxAd), with a plain price per format.
package com.applovin.mediation;

public class MaxAd {
    private static int count;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.creativeId = "creative_" + (++count);
    }

    /**
     * A fixed price per format here; MAX reports the revenue of the shown impression.
     */
    public double getRevenue() {
        return format.getPrice();
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
