// Stand-in for the next-gen Google Mobile Ads SDK's request configuration.
package unnamed;

public final class AdRequestConfig {
}
