// Stand-in for the Vungle (Liftoff) SDK: initialized (the ad mediation starts it).
package com.vungle.ads;

public final class VungleAds {
    public static boolean isInitialized() {
        return true;
    }
}
