// Stand-in for the AppLovin SDK targeting data (com.applovin.sdk.AppLovinTargetingData): the stand-in's ads are not targeted.
package com.applovin.sdk;

import java.util.List;

public class AppLovinTargetingData {

    public void setKeywords(List<String> keywords) {
    }
}
