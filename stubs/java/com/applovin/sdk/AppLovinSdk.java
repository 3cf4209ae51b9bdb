// Stand-in for the AppLovin SDK: its version name.
package com.applovin.sdk;

public final class AppLovinSdk {
    public static final String VERSION = "13.1.0";
}
