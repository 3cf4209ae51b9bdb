// Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdRequest): answers with a plain bid when online, an error otherwise.
package com.amazon.device.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    /**
     * Sizes are ignored here; the real request sends them with the bid.
     */
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = AdRegistration.context;
            if (context == null) {
                callback.onFailure(new AdError("AdRegistration not initialised"));
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                callback.onSuccess(new DTBAdResponse());
            } else {
                callback.onFailure(new AdError("No network"));
            }
        });
    }
}
