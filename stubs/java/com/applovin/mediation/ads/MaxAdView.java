// Stand-in for AppLovin MAX's banner/MREC view (com.applovin.mediation.ads.MaxAdView): shows a plain ad and refreshes every 30 s while auto refresh is on.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.AdServer;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    static final long REFRESH_MILLIS = 30000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private boolean destroyed;
    private final TextView label;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(format == MaxAdFormat.MREC ? Color.rgb(255, 204, 102) : Color.rgb(153, 204, 255));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Ignored here; MAX applies extra parameters such as adaptive banner sizing.
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * Ignored here; MAX keeps local extra parameters for the ad's adapters.
     */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        AdServer.load(getContext(), adUnitId, format, ad -> {
            if (destroyed) return;
            label.setText("Ad " + format.getLabel() + " " + ad.getCreativeId());
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            // A fixed 30 s cycle here; in MAX the refresh rate is set per ad unit.
            AdServer.HANDLER.postDelayed(() -> {
                if (autoRefresh && !destroyed) loadAd();
            }, REFRESH_MILLIS);
        }, error -> {
            if (!destroyed && listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    /**
     * Only stops later callbacks and refreshes here; a refresh already queued still runs and
     * returns early.
     */
    public void destroy() {
        destroyed = true;
    }
}
