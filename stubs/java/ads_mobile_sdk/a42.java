// Stand-in for the next-gen Google Mobile Ads SDK's native ad (obfuscated a42): plain assets, one paid impression once registered with a view.
package ads_mobile_sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaContent;

import unnamed.MediationResult;

public class a42 extends ks {
    private AdEventCallback callback;
    private final MediaContent mediaContent = new MediaContent();

    public a42(MediationResult responseInfo) {
        super(responseInfo);
    }

    /** The native ad's image asset. */
    public static final class Image {
        /** The image's drawable (getDrawable). */
        public Drawable s() {
            return new ColorDrawable(Color.rgb(230, 140, 30));
        }
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Image getIcon() {
        return new Image();
    }

    public String getHeadline() {
        return "Ad headline";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getBody() {
        return "Ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void setAdEventCallback(AdEventCallback callback) {
        this.callback = callback;
    }

    /** Called by the view the ad is registered with: reports the impression as paid. */
    public void recordImpression() {
        main.post(() -> {
            if (callback != null && !destroyed) callback.onAdPaid(paidValue());
        });
    }
}
