package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import ads_mobile_sdk.b63;

/**
 * The frame that shows one banner or MREC ad and destroys it with itself.
 */
public final class BannerFrame extends FrameLayout {
    private b63 ad;

    public BannerFrame(Context context) {
        super(context);
    }

    public void bind(b63 ad, Activity activity) {
        this.ad = ad;
        addView(ad.getView(activity));
    }

    public void destroy() {
        removeAllViews();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
