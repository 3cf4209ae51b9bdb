// Stand-in for the AppLovin SDK settings (com.applovin.sdk.AppLovinSdkSettings): the stand-in's ads play no sound and take no extra parameters.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    public void setMuted(boolean muted) {
    }

    public void setExtraParameter(String key, String value) {
    }
}
