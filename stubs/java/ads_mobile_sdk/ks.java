// Stand-in for the next-gen Google Mobile Ads SDK's base ad (obfuscated ks): response info and destroy.
package ads_mobile_sdk;

import android.os.Handler;
import android.os.Looper;

import unnamed.AdValue;
import unnamed.MediationResult;

public abstract class ks {
    /** What one impression of a plain stand-in ad pays: 1000 micros, an eCPM of $1. */
    public static final long VALUE_MICROS = 1000;
    static final Handler main = new Handler(Looper.getMainLooper());
    public final MediationResult responseInfo;
    public boolean destroyed = false;

    protected ks(MediationResult responseInfo) {
        this.responseInfo = responseInfo;
    }

    public MediationResult getResponseInfo() {
        return responseInfo;
    }

    static AdValue paidValue() {
        return new AdValue(VALUE_MICROS);
    }

    public void destroy() {
        destroyed = true;
    }
}
