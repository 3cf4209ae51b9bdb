/*
 * Gives the native game static entry points into the Java side, plus three native callbacks going
 * the other way. Calls that need the activity look up the current BaseGameActivity each time
 * rather than holding one, so they follow whichever instance is current. Ad calls go straight to
 * AdsManager, and data goes to FirebaseManager. PlatformActivity invokes the native handle methods
 * through AxmolEngine.runOnGLThread, so they reach native code on its GL thread.
 */
package games.spearmint.triplecrush;

import android.os.Build;
import android.view.HapticFeedbackConstants;

import games.spearmint.ads.AdsManager;

/**
 * Static bridge called from native game code. Each method forwards to BaseGameActivity, AdsManager
 * or FirebaseManager.
 */
public class JNIHelper {

    public static void addData(String key, String value) {
        FirebaseManager.addData(key, value);
    }

    /**
     * Also requires the GL surface view, so events sent before the view exists are dropped, not
     * queued.
     */
    public static void trackEvent(String event, String param) {
        BaseGameActivity activity = BaseGameActivity.getActivity();
        if (activity != null && activity.getGLSurfaceView() != null) {
            activity.trackEvent(event, param);
        }
    }

    public static void performHapticFeedback(int style) {
        int hapticType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Style 1 selects the positive effect and any other value falls to the negative one,
            // so on API 30 style 0 gives REJECT.
            hapticType = style == 1 ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.REJECT;
        }
        else {
            // Before R the confirm and reject constants are unavailable, so older key-tap effects
            // are used.
            hapticType = style == 1 ? HapticFeedbackConstants.VIRTUAL_KEY : HapticFeedbackConstants.KEYBOARD_TAP;
        }
        BaseGameActivity activity = BaseGameActivity.getActivity();
        if (activity != null && activity.getGLSurfaceView() != null) {
            activity.getGLSurfaceView().performHapticFeedback(hapticType);
        }
    }

    /**
     * Unlike trackEvent, this method and the forwards below it that use getActivity() do not check
     * it for null. Calling them with no activity throws NullPointerException.
     */
    public static boolean isConnected() {
        return BaseGameActivity.getActivity().isConnectedToInternet();
    }

    public static void muteAds(boolean muted) {
        AdsManager.setMuted(muted);
    }

    public static void loadAds(int session, boolean unmute) {
        // On PlatformActivity this stores the session count and sound flag, then starts the ad
        // SDKs once per activity instance.
        BaseGameActivity.getActivity().loadAds(session, unmute);
    }

    public static void scheduleDailyRewardNotif() {
        // getActivity() is read again inside the posted task, so scheduling uses the activity that
        // is current when run executes it.
        BaseGameActivity.getActivity().run(() -> RewardNotifManager.scheduleDailyRewardNotif(BaseGameActivity.getActivity()));
    }

    public static void scheduleLocalNotif(int type, int delay, String body, String title) {
        // The delay is in seconds; LocalNotifManager turns it into milliseconds and uses type as
        // both the alarm and the notification id.
        BaseGameActivity.getActivity().run(() -> LocalNotifManager.scheduleLocalNotif(BaseGameActivity.getActivity(), type, delay, body, title));
    }

    public static int getBannerAdHeight() {
        return AdsManager.getBannerAdHeight(BaseGameActivity.getActivity());
    }

    public static int getMrecAdHeight() {
        return AdsManager.getMrecAdHeight(BaseGameActivity.getActivity());
    }

    public static void showNativeAd() {
        AdsManager.showMrec();
    }

    public static void hideNativeAd() {
        AdsManager.hideMrec();
    }

    public static boolean isAdAvailable(int adType) {
        return AdsManager.isAdReady(adType);
    }

    public static void showBannerAd() {
        AdsManager.showBanner();
    }

    public static void hideBannerAd() {
        AdsManager.hideBanner();
    }

    public static void showInterstitialAd() {
        AdsManager.showInter();
    }

    public static void showRewardedVideo(String keyPoint) {
        AdsManager.showRewardedAd(keyPoint);
    }

    public static void rateApp() {
        BaseGameActivity.getActivity().rateApp();
    }

    public static void moreApps() {
        BaseGameActivity.getActivity().moreApps();
    }

    public static String getLocalPrice() {
        return BaseGameActivity.getActivity().getLocalizedPrice();
    }

    public static String getCountryMAX() {
        return AdsManager.countryCode();
    }

    public static void startPurchase(String productId) {
        BaseGameActivity.getActivity().startPurchase(productId);
    }

    public static void acknowledgePurchase(String productId, String orderId, boolean restore) {
        BaseGameActivity.getActivity().acknowledgePurchase(productId, orderId, restore);
    }

    public static void restorePurchase() {
        BaseGameActivity.getActivity().restorePurchase();
    }

    public static native void handleRemoteConfig(String list);
    public static native void handleWatchVideoCompleted();
    public static native void handlePurchase(String productId, boolean orderComplete);
}
