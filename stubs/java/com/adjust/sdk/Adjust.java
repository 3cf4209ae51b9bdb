// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust, v4 and v5 calls): records and logs what it would send, and reports an organic attribution after start.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    /** What the app sent, in order: "start", "event:token", "ad_revenue:source:network:unit:value", "deeplink:uri", "push_token:token". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /** v5 start: the attribution comes on the next turn of the main looper. */
    public static void initSdk(AdjustConfig adjustConfig) {
        start(adjustConfig, 0);
    }

    /** v4 start: the attribution comes after a server's round trip, as the real one does. */
    public static void onCreate(AdjustConfig adjustConfig) {
        start(adjustConfig, 3000);
    }

    private static void start(AdjustConfig adjustConfig, long attributionDelay) {
        config = adjustConfig;
        sent.add("start");
        Log.i(TAG, "start " + config.appToken + " " + config.environment);
        if (config.attributionListener != null) {
            // With no attribution server here, every install is organic.
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            attribution.trackerName = "Organic";
            OnAttributionChangedListener listener = config.attributionListener;
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAttributionChanged(attribution), attributionDelay);
        }
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }

    public static void trackEvent(AdjustEvent event) {
        sent.add("event:" + event.eventToken);
        Log.i(TAG, "event " + event.eventToken + (event.currency == null ? "" : " " + event.revenue + " " + event.currency));
    }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        sent.add("ad_revenue:" + revenue.source + ":" + revenue.network + ":" + revenue.unit + ":" + revenue.revenue);
        Log.i(TAG, "ad_revenue " + revenue.source + " " + revenue.revenue + " " + revenue.currency
                + " " + revenue.network + " " + revenue.unit);
    }

    public static void processDeeplink(AdjustDeeplink deeplink, Context context) {
        sent.add("deeplink:" + deeplink.url);
    }

    public static void setPushToken(String token, Context context) {
        sent.add("push_token:" + token);
        Log.i(TAG, "push_token " + token);
    }
}
