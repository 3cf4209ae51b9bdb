/*
 * Wraps the Adjust attribution SDK behind a single static instance. init builds that instance
 * once, which starts Adjust, forwards Adjust attribution details to Firebase, and registers
 * callbacks that report every activity resume and pause to Adjust. The static tracking methods
 * post their work to the main thread through the instance's handler. destroy unregisters those
 * callbacks, drops queued posts and clears the instance, so a later init starts Adjust and
 * registers the callbacks again.
 */
package games.spearmint.triplecrush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

/**
 * Process-wide singleton around the Adjust SDK, created from the Application by the game screen
 * (PlatformActivity). The static track methods do nothing before init() or after destroy().
 */
public class AdjustManager {

    protected static AdjustManager s_AdjustManager;

    public static AdjustManager getInstance() {
        return s_AdjustManager;
    }

    public static void init(android.app.Application app) {
        // A second init while an instance exists is ignored, even if it passes another
        // Application.
        if (s_AdjustManager == null) {
            s_AdjustManager = new AdjustManager(app);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * After _destroy sets handler to null, posts are dropped silently.
     */
    private void run(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private final Application app;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AdjustLifecycleCallbacks();

    public AdjustManager(android.app.Application app) {
        this.app = app;
        initSdk(app);
    }

    public static void destroy() {
        if (s_AdjustManager != null) {
            s_AdjustManager._destroy();
        }
    }

    private void _destroy() {
        // The game screen calls init() again when it is made again; without this, each resume and
        // pause would then reach Adjust once more.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (handler != null) {
            // Drops tracking calls that were posted but have not run yet.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        s_AdjustManager = null;
    }

    private void initSdk(android.app.Application app) {
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", environment);

        config.setOnAttributionChangedListener(attribution -> {
            Bundle bundle = new Bundle();
            // Empty or null attribution fields are sent as empty strings, so all five keys are
            // present in every attribution bundle.
            bundle.putString("network", TextUtils.isEmpty(attribution.network) ? "" : attribution.network);
            bundle.putString("campaign", TextUtils.isEmpty(attribution.campaign) ? "" : attribution.campaign);
            bundle.putString("trackerName", TextUtils.isEmpty(attribution.trackerName) ? "" : attribution.trackerName);
            bundle.putString("adgroup", TextUtils.isEmpty(attribution.adgroup) ? "" : attribution.adgroup);
            bundle.putString("creative", TextUtils.isEmpty(attribution.creative) ? "" : attribution.creative);

            FirebaseManager.trackEvent("adjust_attribution", bundle);

            // The match is case-sensitive: a campaign named "summer_IAP" also sends
            // iap_attribution with the same bundle, while "summer_iap" does not.
            if (!TextUtils.isEmpty(attribution.campaign) && attribution.campaign.contains("IAP")) {
                FirebaseManager.trackEvent("iap_attribution", bundle);
            }
        });

        Adjust.onCreate(config);

        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void trackEvent(String eventToken) {
        AdjustManager manager = s_AdjustManager;
        if (manager != null) {
            // The instance is read once, when the call is posted, not again when it runs.
            manager.run(() -> {
                manager._trackEvent(eventToken);
            });
        }
    }

    private void _trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * Like trackEvent, this posts to the main thread; the revenue and currency are passed to
     * Adjust exactly as given, with no check on either.
     */
    public static void trackRevenueEvent(String eventToken, double revenue, String currency) {
        AdjustManager manager = s_AdjustManager;
        if (manager != null) {
            manager.run(() -> {
                manager._trackRevenueEvent(eventToken, revenue, currency);
            });
        }
    }

    private void _trackRevenueEvent(String eventToken, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        AdjustManager manager = s_AdjustManager;
        if (manager != null) {
            manager.run(() -> {
                manager._trackAdRevenue(revenue);
            });
        }
    }

    private void _trackAdRevenue(AdjustAdRevenue revenue) {
        Adjust.trackAdRevenue(revenue);
    }

    /**
     * The Activity is held by the posted runnable until the runnable runs on the main thread.
     */
    public static void setPushToken(String token, Activity activity) {
        AdjustManager manager = s_AdjustManager;
        if (manager != null) {
            manager.run(() -> {
                manager._setPushToken(token, activity);
            });
        }
    }

    private void _setPushToken(String token, Activity activity) {
        Adjust.setPushToken(token, activity);
    }

    /**
     * Only resume and pause do anything. They fire for every activity in the app, not just the
     * game screen, and forward each one to Adjust.onResume and Adjust.onPause.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle s) { }
        @Override public void onActivityResumed(Activity a) { Adjust.onResume(); }
        @Override public void onActivityPaused(Activity a) { Adjust.onPause(); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle o) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
