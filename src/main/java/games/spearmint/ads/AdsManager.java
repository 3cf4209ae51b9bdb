package games.spearmint.ads;

import android.app.Activity;

import java.util.Map;

/**
 * Static ad layer (AppLovin MAX with Amazon APS bids): banner, MREC or native, interstitial with
 * an offline fallback, and rewarded. Safe to call from any thread; UI work goes to the main looper.
 */
public class AdsManager {

    public static void init(Activity activity, Map<String, Object> params, AdsManagerCallback callback) {
    }

    public static void resume() {
    }

    public static void pause() {
    }

    public static void destroy() {
    }

    public static double getLtv() {
        return 0;
    }

    public static String countryCode() {
        return "";
    }

    public static void setMuted(boolean muted) {
    }

    public static int getBannerAdHeight(Activity activity) {
        return 0;
    }

    public static int getMrecAdHeight(Activity activity) {
        return 0;
    }

    public static void showBanner() {
    }

    public static void hideBanner() {
    }

    public static void showMrec() {
    }

    public static void hideMrec() {
    }

    public static boolean isAdReady(int type) {
        return false;
    }

    public static void showInter() {
    }

    public static void showRewardedAd(String placement) {
    }
}
