// Stand-in for the next-gen Google Mobile Ads SDK's native ad options.
package unnamed;

public final class NativeOptions {
}
