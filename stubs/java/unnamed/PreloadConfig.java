// Stand-in for the next-gen Google Mobile Ads SDK's preload configuration: the request and how many ads to keep ready.
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public final class PreloadConfig {
    public final AdRequest request;
    public final int bufferSize;

    public PreloadConfig(AdRequest request, int bufferSize) {
        this.request = request;
        this.bufferSize = bufferSize;
    }
}
