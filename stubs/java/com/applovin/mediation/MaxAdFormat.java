// Stand-in for AppLovin MAX's ad formats (com.applovin.mediation.MaxAdFormat), each with its size and a plain price.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50, 0.0005);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250, 0.001);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0, 0.002);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0, 0.01);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0, 0.02);

    private final String label;
    private final AppLovinSdkUtils.Size size;
    private final double price;

    private MaxAdFormat(String label, int width, int height, double price) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(width, height);
        this.price = price;
    }

    public String getLabel() {
        return label;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    /** Full screen width; a banner is 50 dp high on phones and 90 dp on tablets. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        int width = context.getResources().getConfiguration().screenWidthDp;
        if (this == BANNER && AppLovinSdkUtils.isTablet(context)) {
            return new AppLovinSdkUtils.Size(width, 90);
        }
        return new AppLovinSdkUtils.Size(width, size.getHeight());
    }

    /**
     * MAX has no such member; it feeds the fixed revenue that MaxAd reports.
     */
    double getPrice() {
        return price;
    }
}
