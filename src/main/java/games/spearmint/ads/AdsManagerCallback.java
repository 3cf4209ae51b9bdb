package games.spearmint.ads;

import android.os.Bundle;

/**
 * Receives the ad layer's events (sdk_initialize_success, rv_earned, fs_ad_view_1x, ...).
 */
public interface AdsManagerCallback {
    void onNewAdEvent(String event, Bundle bundle);
}
