package com.elvovia.ad.internal.tracking_data;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdFetcher {
    public final Context context;

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * Retrieves the advertising id and the limit-ad-tracking flag through the gms artifact.
     * Any failure yields a null id with ad tracking limited.
     */
    public final AdvertisingInfo fetchAdInfo() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String idFa = adInfo.getId();
            boolean limitTracking = adInfo.isLimitAdTrackingEnabled();

            return new AdvertisingInfo(idFa, limitTracking);
        } catch (Throwable t) {
            // Catching Throwable rather than Exception also covers linkage errors when the gms
            // library is absent. The result then reads as no id with tracking limited.
            return new AdvertisingInfo(null, true);
        }
    }
}
