// Stand-in for the InMobi SDK: initialized (the ad mediation starts it).
package com.inmobi.sdk;

public final class InMobiSdk {
    public static boolean isSDKInitialized() {
        return true;
    }
}
