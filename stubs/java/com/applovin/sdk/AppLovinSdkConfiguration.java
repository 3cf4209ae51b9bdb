// Stand-in for the AppLovin SDK configuration (com.applovin.sdk.AppLovinSdkConfiguration).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
