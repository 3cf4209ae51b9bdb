// Stand-in for the next-gen Google Mobile Ads SDK's initialization config (InitializationConfig): app id, request configuration, extras.
package unnamed;

import android.os.Bundle;

public class RequestInfo {
    public final String appId;
    public final Object config;
    public final Object extras;

    public RequestInfo(String appId, AdRequestConfig config, Bundle extras) {
        this.appId = appId;
        this.config = config;
        this.extras = extras;
    }
}
