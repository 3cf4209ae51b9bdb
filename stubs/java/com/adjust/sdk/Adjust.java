// Stand-in for the Adjust SDK v5 (com.adjust.sdk.Adjust): records what the app sends and reports an organic attribution after start.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    /** What the app sent, in order: "start", "event:token", "ad_revenue:source:network:unit:value", "deeplink:uri", "push_token:token". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void initSdk(AdjustConfig config) {
        sent.add("start");
        if (config.attributionListener != null) {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            attribution.trackerName = "Organic";
            new Handler(Looper.getMainLooper()).post(() -> config.attributionListener.onAttributionChanged(attribution));
        }
    }

    public static void onResume() { }

    public static void onPause() { }

    public static void trackEvent(AdjustEvent event) { sent.add("event:" + event.eventToken); }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        sent.add("ad_revenue:" + revenue.source + ":" + revenue.network + ":" + revenue.unit + ":" + revenue.revenue);
    }

    public static void processDeeplink(AdjustDeeplink deeplink, Context context) { sent.add("deeplink:" + deeplink.url); }

    public static void setPushToken(String token, Context context) { sent.add("push_token:" + token); }
}
