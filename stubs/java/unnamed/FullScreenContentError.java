// Stand-in for the next-gen Google Mobile Ads SDK's show error.
package unnamed;

public final class FullScreenContentError extends AdFailure {
    public FullScreenContentError(int code, String message) {
        super(code, message);
    }
}
