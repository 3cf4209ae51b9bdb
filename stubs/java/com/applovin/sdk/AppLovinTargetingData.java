// Stand-in for the AppLovin SDK targeting data (com.applovin.sdk.AppLovinTargetingData).
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinTargetingData {
    private List<String> keywords = new ArrayList<>();

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
