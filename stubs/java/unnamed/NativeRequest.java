// Stand-in for the next-gen Google Mobile Ads SDK's native request (NativeAdRequest).
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.util.List;
import java.util.Map;

public class NativeRequest extends AdRequest {
    public final List<NativeFormat> formats;
    public final NativeOptions options;

    public NativeRequest(String adUnitId, Map<String, String> targeting, List<NativeFormat> formats, NativeOptions options) {
        super(adUnitId, targeting);
        this.formats = formats;
        this.options = options;
    }
}
