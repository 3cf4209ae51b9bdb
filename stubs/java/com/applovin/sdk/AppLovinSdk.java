// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk): its version name, and one instance per process, initialised on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AppLovinSdk {
    public static final String VERSION = "13.1.0";
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinTargetingData targetingData = new AppLovinTargetingData();
    private AppLovinSdkConfiguration configuration;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** The stand-in takes the country from the device's locale, as no server answers. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdk.configuration == null) {
                sdk.configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
            }
            if (listener != null) {
                listener.onSdkInitialized(sdk.configuration);
            }
        });
    }

    public void setMediationProvider(String provider) {
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinTargetingData getTargetingData() {
        return targetingData;
    }
}
