/*
 * Looks each asset view up by id in the wrapped NativeAdView on every call, caching none of the
 * results. Each getter returns whatever findViewById finds, so a caller must check for null before
 * binding that asset.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import games.spearmint.triplecrush.R;

/**
 * The asset views of a native ad layout; a view the layout lacks is null.
 */
public final class NativeViewHolder {
    private final NativeAdView view;

    public NativeViewHolder(NativeAdView view) {
        this.view = view;
    }

    /**
     * Every call repeats the search of the view tree, so a caller that needs a view often can keep
     * it.
     */
    public TextView getHeadlineView() {
        return view.findViewById(R.id.ad_headline);
    }

    public TextView getAdvertiserView() {
        return view.findViewById(R.id.ad_advertiser);
    }

    public TextView getCallToActionView() {
        return view.findViewById(R.id.ad_call_to_action);
    }

    public MediaView getMediaView() {
        return view.findViewById(R.id.ad_media);
    }

    public ImageView getIconView() {
        return view.findViewById(R.id.ad_icon);
    }
}
