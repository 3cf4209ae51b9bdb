// Stand-in for the next-gen Google Mobile Ads SDK's banner ad (obfuscated b63): a plain coloured view that reports one paid impression.
package ads_mobile_sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

import unnamed.MediationResult;

public class b63 extends ks {
    private AdEventCallback callback;
    private View view;

    public b63(MediationResult responseInfo) {
        super(responseInfo);
    }

    public void setAdEventCallback(AdEventCallback callback) {
        this.callback = callback;
    }

    /** The first call makes the view and reports its impression as paid. */
    public View getView(Activity activity) {
        if (view == null) {
            TextView text = new TextView(activity);
            text.setText("Ad");
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.rgb(30, 90, 160));
            view = text;
            main.post(() -> {
                if (callback != null && !destroyed) callback.onAdPaid(paidValue());
            });
        }
        return view;
    }
}
