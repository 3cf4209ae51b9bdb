// Stand-in for the Adjust SDK's AdjustConfig (com.adjust.sdk).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    OnAttributionChangedListener attributionListener;

    /**
     * Drops the context and checks nothing, unlike Adjust's constructor.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }
}
