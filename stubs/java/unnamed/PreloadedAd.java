// Stand-in for the next-gen Google Mobile Ads SDK's preloaded ad.
package unnamed;

public interface PreloadedAd {
    MediationResult getMediationResult();
}
