// Stand-in for AppLovin MAX's ad serving: a load fills with a plain ad when the device is online and fails with NO_NETWORK otherwise.
package com.applovin.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

public class AdServer {
    public static final int NO_NETWORK = -1009;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void load(Context context, String adUnitId, MaxAdFormat format, Consumer<MaxAd> onLoaded, Consumer<MaxError> onFailed) {
        HANDLER.post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                onLoaded.accept(new MaxAd(adUnitId, format));
            } else {
                onFailed.accept(new MaxError(NO_NETWORK, "No network"));
            }
        });
    }
}
