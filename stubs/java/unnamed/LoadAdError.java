// Stand-in for the next-gen Google Mobile Ads SDK's load error.
package unnamed;

public final class LoadAdError extends AdFailure {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
