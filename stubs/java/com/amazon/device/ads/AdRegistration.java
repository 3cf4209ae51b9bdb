// Stand-in for Amazon Publisher Services (com.amazon.device.ads.AdRegistration): holds the app context that bid requests need; the MRAID and network settings change nothing here.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;
    static Context context;

    private final String appId;

    private AdRegistration(String appId) {
        this.appId = appId;
    }

    public static AdRegistration getInstance(String appId, Context ctx) {
        context = ctx.getApplicationContext();
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new AdRegistration(appId);
        }
        return instance;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
