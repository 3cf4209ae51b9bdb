/*
 * Contract for a native ad object. It offers getters for text fields, images, star rating, extras
 * and the media and AdChoices views. It also has lifecycle calls to register and unregister a
 * NativeAdView, record an impression and destroy the ad.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Map;

public interface NativeAdContract {
    void destroy();

    View getAdChoicesView();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    Bundle getExtras();

    boolean getHasVideoContent();

    String getHeadline();

    AdImage getIcon();

    ArrayList getImages();

    View getMediaView();

    boolean getOverrideImages();

    String getPrice();

    float getStarRating();

    String getStore();

    boolean hasVideoContent();

    void recordImpression();

    /**
     * The map is untyped; its key and value types are left to implementations.
     */
    void registerView(NativeAdView nativeAdView, Map map);

    void setMediaView(View view);

    void unregisterView(NativeAdView nativeAdView);
}
