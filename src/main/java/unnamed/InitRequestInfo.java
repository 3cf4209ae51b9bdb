package unnamed;

import android.os.Bundle;

/**
 * The ads SDK's initialization config as AdmobNextGenManager builds it: no request configuration
 * and no extras; ActionRunner kind 2 puts in the app id.
 */
public final class InitRequestInfo extends RequestInfo {
    public InitRequestInfo(byte kind) {
        super("", new AdRequestConfig(), new Bundle());
    }
}
