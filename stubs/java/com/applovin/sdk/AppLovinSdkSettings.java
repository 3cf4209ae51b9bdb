// Stand-in for the AppLovin SDK settings (com.applovin.sdk.AppLovinSdkSettings).
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean muted;
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
