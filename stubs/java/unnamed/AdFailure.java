// Stand-in for the next-gen Google Mobile Ads SDK's ad error (AdError).
package unnamed;

public class AdFailure {
    private final int code;
    private final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return "com.google.android.libraries.ads.mobile.sdk";
    }

    public String getMessage() {
        return message;
    }
}
