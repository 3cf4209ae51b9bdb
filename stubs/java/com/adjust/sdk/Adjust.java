// Stand-in for the Adjust SDK (com.adjust.sdk): logs what it would send to the Adjust servers, and reports an organic install.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {

    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "start " + config.appToken + " " + config.environment);
        if (config.attributionListener != null) {
            // With no attribution server here, every install is organic. The answer comes after
            // a server's round trip, as the real one does.
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            new Handler(Looper.getMainLooper()).postDelayed(() -> config.attributionListener.onAttributionChanged(attribution), 3000);
        }
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null) {
            Log.i(TAG, "event " + event.eventToken + (event.currency == null ? "" : " " + event.revenue + " " + event.currency));
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config != null) {
            Log.i(TAG, "ad_revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency
                    + " " + adRevenue.network + " " + adRevenue.unit);
        }
    }

    public static void setPushToken(String token, Context context) {
        Log.i(TAG, "push_token " + token);
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }
}
