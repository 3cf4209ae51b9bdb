// Stand-in for the next-gen Google Mobile Ads SDK's native ad type (NativeAd.NativeAdType).
package unnamed;

public enum NativeFormat {
    NATIVE
}
