/*
 * Hosts the game's Android activity and bridges it to ad mediation, analytics, Adjust deep links
 * and ad revenue, the Play Store review flow, notification permission and a Play Games helper
 * loaded by reflection. The engine pushes player context through initAds, which stores level,
 * session and settings in fields that initSdks later copies into the params map it hands to an ad
 * controller built by reflection and published in AdManagerHolder. Ad-side callbacks arrive
 * through onAdEvent, which turns event names into analytics events, Adjust revenue and engine
 * calls run on the Axmol thread. onDestroy tears down the shared Analytics and LifecycleTracker
 * singletons, and only Analytics is recreated here, by a later sdk_initialize_success event.
 */
package seltetec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;

import dev.axmol.lib.AxmolEngine;

import games.spearmint.triplecrush.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityBase;
import unnamed.ActionRunner;
import unnamed.AdManagerCall;
import unnamed.AdManagerHolder;
import unnamed.Analytics;
import unnamed.AppEvent;
import unnamed.BaseAdController;
import unnamed.CrashReporter;
import unnamed.DeferredCallRunnable;
import unnamed.DispatchRunnable;
import unnamed.EnumHelper;
import unnamed.ErrorLog;
import unnamed.LifecycleTracker;
import unnamed.PlatformListener;
import unnamed.PlatformRunnable;
import unnamed.PlayTaskListener;
import unnamed.ReviewClient;
import unnamed.ReviewFlowClient;
import unnamed.ReviewProvider;
import unnamed.ShortcutApi;
import unnamed.ShortcutBuilders;
import unnamed.StringHelper;
import unnamed.TaskCompleteListener;

public class PlatformActivity extends ActivityBase {
    /**
     * Ad context defaults used by initSdks until initAds overwrites them; sound is sent as 1 or
     * -1, the other two booleans as 1 or 0.
     */
    private int session = 0;
	private int level = 0;
	private boolean sound = true;
	private boolean heavyAdsUser = false;
	private boolean topBanner = false;
    /**
     * Set by the first initSdks call even when that call then returns early, so later calls on
     * this instance never retry.
     */
    private final AtomicBoolean sdksInitialized = new AtomicBoolean(false);
	/**
	 * Null when the helper cannot be loaded or constructed; invokePlayGamesAction then does
	 * nothing.
	 */
	private Object playGamesHelper; // Play Games integration (PlayGamesHelper via reflection)
	/**
	 * Matched in onRequestPermissionsResult to recognize the answer to the notification prompt.
	 */
	private static final int NOTIF_PERMISSION_CODE = 1;

	/**
	 * Static entry points that forward platform callbacks to native code through JniManager.
	 */
	public static void notifyRewardEarned(String placementId) {
		JniManager.onRewardEarned(placementId);
	}

	public static void notifyRemoteConfig(String conf) {
		JniManager.onRemoteConfig(conf);
	}

	public static void notifyAttributionChanged(String attr) {
		JniManager.onAttributionChanged(attr);
	}

	/**
	 * Builds the helper by class name through its Activity constructor; any loading, lookup or
	 * constructor exception is swallowed and yields null.
	 */
	private Object createPlayGamesHelper() {
		try {
            return this.getClassLoader()
			    .loadClass("seltetec.PlayGamesHelper")
			    .getConstructor(Activity.class)
			    .newInstance(this);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Initializes the ad mediation SDK exactly once. Safe to call multiple times;
	 * subsequent calls are no-ops.
	 */
	public void initSdks() {
        // Guard against being invoked after the Activity has been destroyed
        if (sdksInitialized.getAndSet(true) || isDestroyed()) return;

        var prefs = unnamed.AppUtils.getPrefs();
        var forceMediation = prefs.getString("force_ad_mediation", "");
        var ccode = unnamed.AppUtils.getCountryCode(this);

        // Collect ad context params
        var params = new HashMap<String, Object>();
        // The params snapshot the fields at call time, so initAds must have run first for the
        // controller to see real level and session values; testing is always sent as 0.
        params.put("testing", 0);
        params.put("level", level);
        params.put("session", session);
        params.put("sound", sound ? 1 : -1);
        params.put("is_heavy_ads_user", heavyAdsUser ? 1 : 0);
        params.put("top_banner", topBanner ? 1 : 0);

        var forceMax = forceMediation.equalsIgnoreCase("max");
        var forceAdmob = forceMediation.equalsIgnoreCase("admob");
        var isRussian = ccode.equalsIgnoreCase("RU");

        // Runs before the switch, so the failure and unsupported paths below still return after
        // cleanup has been called.
        AdManagerHolder.cleanup();
        var mediation = 2;

        BaseAdController adMan;
        // The case depends on EnumHelper.ordinal applied to the fixed value 2: ordinal 0 loads the
        // MAX controller, 1 the AdMob one, and anything else is logged and returns without a
        // controller.
        switch (EnumHelper.ordinal(mediation)) {
            case 0: {
                try {
                    String cls = "seltetec.ads.MaxManager";
                    // Controllers must declare a (PlatformActivity, Map) constructor and receive
                    // this activity and the params map built above.
                    adMan = (BaseAdController) this.getClassLoader()
					    .loadClass(cls)
					    .getDeclaredConstructor(PlatformActivity.class, Map.class)
					    .newInstance(this, params);
                } catch (Exception e) {
                    // On failure the exception is reported and AdManagerHolder.adManager is left
                    // untouched; because sdksInitialized is already true, a later call will not
                    // retry.
                    CrashReporter.recordException("Failed to instantiate MAX mediation", e);
                    return;
                }
                break;
            }
            case 1: {
                String cls = "seltetec.ads.AdmobNextGenManager";
                try {
                    adMan = (BaseAdController) this.getClassLoader()
					    .loadClass(cls)
					    .getDeclaredConstructor(PlatformActivity.class, Map.class)
					    .newInstance(this, params);
                } catch (Exception e) {
                    CrashReporter.recordException("Failed to instantiate AdMob mediation: " + cls, e);
                    return;
                }
                break;
            }
            default: {
                ErrorLog.log("Unsupported ad mediation: " + StringHelper.mediationName(mediation));
                return;
            }
        }
        // Reached only when one of the two cases built a controller.
        AdManagerHolder.adManager = adMan;
	}

	/**
	 * Chooses the event from the task's success flag alone; the task's result is never read.
	 */
	public static void reportRateResult(com.google.android.gms.tasks.Task<?> task) {
        var event = task.isSuccessful() ? "gplay_rate_successful" : "gplay_rate_fail";
		Analytics.logEvent(null, event);
	}

	private void onRateResult(com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> task,
							  ReviewFlowClient manager) {
		// getResult is read only on success; a failed request just logs gplay_rate_fail and starts
		// no flow, while a successful one passes this activity and the ReviewInfo to the manager
		// and listens on the returned task.
		if (task.isSuccessful()) {
			com.google.android.play.core.review.ReviewInfo reviewInfo = task.getResult();
			var flow = ((com.google.android.play.core.review.b) manager).a(this, reviewInfo);
			flow.addOnCompleteListener(new PlayTaskListener((byte) 5));
		} else {
			Analytics.logEvent(null, "gplay_rate_fail");
		}
	}

	/**
	 * Static adapter that lets callers reach the private onRateResult, passing the manager through
	 * unchanged.
	 */
	public static void handleRateResult(PlatformActivity activity, com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> task, ReviewClient manager) {
		activity.onRateResult(task, manager);
	}

	public void postRateFlow(ReviewFlowClient manager, com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> task) {
		// Moves the rate handling onto the UI thread, carrying the task and manager in an
		// ActionRunner.
		this.runOnUiThread(new ActionRunner(this, task, manager, (byte) 21));
	}

	/**
	 * Both dispatch methods forward an AppEvent's type and data to onAppEvent in the same way.
	 */
	public void dispatchAppEventFirst(AppEvent e) {
		this.onAppEvent(e.getType(), e.getData());
	}

	public void dispatchAppEventSecond(AppEvent e) {
		this.onAppEvent(e.getType(), e.getData());
	}

	public void flushIfAlive() {
		// Skips the flush once the activity is destroyed, since posted or delayed runnables can
		// still run after teardown.
		if (!this.isDestroyed()) { flushPendingEvents(); }
	}

	public void openDeveloperStore() {
		var intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		this.startActivity(intent);
	}

	private void onAppEvent(String type, String data) {
		// Nothing runs after destruction; remote_config and attribution_changed payloads go to the
		// Axmol thread unchanged, app_update_shown becomes a tracked event with empty data, and
		// other types are ignored.
		if (this.isDestroyed()) { return; }
		switch (type) {
			case "remote_config": {
				AxmolEngine.runOnAxmolThread(new DeferredCallRunnable(data, (byte) 2));
				break;
			}
			case "attribution_changed": {
				AxmolEngine.runOnAxmolThread(new DeferredCallRunnable(data, (byte) 3));
				break;
			}
			case "app_update_shown": {
				trackEvent("gplay_app_update_shown", "");
				break;
			}
			default: break;
		}
	}

	private void showCreateShortcutDialog() {
		// Requests a pinned shortcut only on Android O and later and only if the launcher supports
		// pinning; it reopens this activity with ACTION_VIEW, and no result callback is passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutManager manager = ShortcutApi.toShortcutManager(getSystemService(ShortcutApi.managerClass()));
			if (manager != null && manager.isRequestPinShortcutSupported()) {
				var intent = new Intent(this, PlatformActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				manager.requestPinShortcut(ShortcutBuilders.create(this)
						.setShortLabel(getString(R.string.app_name))
						.setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
						.setIntent(intent)
						.build(), null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Handle deep link delivered via launch intent
        var data = getIntent().getData();
        // Only launches carrying a data URI are passed to Adjust, using the application context.
        if (data != null) {
            Adjust.processDeeplink(new AdjustDeeplink(data), this.getApplicationContext());
        }
		// Initialize Play Games helper
		playGamesHelper = createPlayGamesHelper();
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handle deep link delivered while Activity is already running
        var data = intent.getData();
        // Same handling as onCreate for intents that arrive while the activity exists; setIntent
        // is not called, so getIntent keeps returning the launch intent.
        if (data != null) {
            Adjust.processDeeplink(new AdjustDeeplink(data), this.getApplicationContext());
        }
	}

	@Override
	public void onResume() {
		super.onResume();
        // The ad manager is notified after super.onResume here and before super.onPause below,
        // bracketing the foreground period.
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 9));
	}

	@Override
	public void onPause() {
        AdManagerHolder.runInActivity(new AdManagerCall((byte) 5));
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cleanup Play Games helper via reflection
		invokePlayGamesAction("destroy", null);
		// Cancel all pending callbacks and clear references
		Analytics analytics = Analytics.instance;
		// Pending handler work is removed before the handler is nulled and the activity reference
		// cleared, so no queued analytics runnable on it reaches this activity.
		if (analytics != null) {
			if (analytics.handler != null) { analytics.handler.removeCallbacksAndMessages(null); analytics.handler = null; }
			analytics.activityRef.clear();
			Analytics.instance = null;
		}
		// The tracker is unregistered from the application and emptied before its singleton is
		// cleared; while it is null, the enqueue calls in onAdEvent are skipped.
		if (LifecycleTracker.instance != null) {
			var tracker = LifecycleTracker.instance;
			tracker.application.unregisterActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
			if (tracker.handler != null) { tracker.handler.removeCallbacksAndMessages(null); tracker.handler = null; }
			tracker.listener = null;
			tracker.pendingTasks.clear();
			LifecycleTracker.instance = null;
		}
		AdManagerHolder.cleanup();
		super.onDestroy();
	}

	@Override
	public void initAds(int level, int session, boolean sound, boolean heavyAdsUser, boolean topBanner) {
		// Fields are assigned before anything is posted, so initSdks reads this call's values when
		// it builds its params.
		this.level = level;
		this.session = session;
		this.sound = sound;
		this.heavyAdsUser = heavyAdsUser;
		this.topBanner = topBanner;
		// Update Play Games with current level
		invokePlayGamesAction("set_level", String.valueOf(level));
		// Kick off SDK initialization
        this.post(new PlatformRunnable(this, (byte) 1));
	}

	/**
	 * Dispatch a Play Games action to the helper via reflection.
	 */
	public void invokePlayGamesAction(String action, String param) {
		// Returns quietly when the helper is absent; reflective errors and exceptions thrown
		// inside performAction are swallowed, so a non-numeric set_level param fails without
		// effect.
		if (playGamesHelper == null) return;
		try {
            playGamesHelper.getClass()
    	        .getMethod("performAction", String.class, String.class)
    	        .invoke(playGamesHelper, action, param);
		} catch (Exception e) {
            return;
		}
	}

	@Override
	public void launchRateFlow() {
		// Launch native Play Store in-app review flow
		com.google.android.play.core.review.b manager = ReviewProvider.create(this);
		// The ReviewInfo request is asynchronous; its completion listener is given this activity
		// and the manager.
		com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> request = manager.b();
		request.addOnCompleteListener(new TaskCompleteListener(this, manager, (byte) 17));
	}

	@Override
	public void requestNotifPermission() {
        // The runtime POST_NOTIFICATIONS permission exists only from Android 13, so older versions
        // do nothing, and a permission already granted is not requested again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (unnamed.Util.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {
				unnamed.Util.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, NOTIF_PERMISSION_CODE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, matching the single permission requested; an empty
        // array, as on a cancelled request, logs nothing.
        if (requestCode == NOTIF_PERMISSION_CODE && grantResults.length > 0) {
			boolean notifPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            var event = notifPermission ? "notification_permission_granted" : "notification_permission_denied";
            Analytics.logEvent(null, event);
		}
	}

	@Override
	public void openMoreApps() {
        this.post(new PlatformRunnable(this, (byte) 0));
	}


    public void onAdEvent(String event, Bundle bundle) {
        if (this.isDestroyed()) { return; }
        // The null check comes before isBlank, so isBlank never sees null.
        if (event == null || StringHelper.isBlank(event)) { return; }
        switch (event) {
            // The default branch is listed first but only catches names that no case lists, which
            // are dropped silently.
            default: {
                return;
            }

            // ── Simple track-only events (no parameters) ──
            case "rewarded_ad_view":
            case "interstitial_ad_view":
            case "mrec_ad_view": {
                Analytics.logEvent(null, event);
                return;
            }

            case "wf_inter_impression":
            case "wf_rv_impression":
            case "wf_mrec_impression":
			case "wf_banner_impression": {
                var wfParams = new Bundle();
                // Revenue becomes value with a fixed USD currency, reading 0.0 when the key is
                // absent; bundle must be non-null here.
                wfParams.putDouble("value", bundle.getDouble("revenue"));
                wfParams.putString("currency", "USD");
                Analytics.logEvent(wfParams, event);
                return;
            }

            case "wf_inter_load_success":
            case "wf_mrec_load_success":
            case "wf_rv_load_success": {
                var wfLoad = new Bundle();
                // ad_source is taken from the network entry and is null when that entry is absent.
                wfLoad.putString("ad_source", bundle.getString("network"));
                Analytics.logEvent(wfLoad, event);
                return;
            }

            case "wf_inter_load_started":
            case "wf_rv_load_started":
            case "wf_mrec_load_started":
            case "wf_inter_load_failed":
            case "wf_mrec_load_failed":
			case "wf_rv_load_failed":
                Analytics.logEvent(null, event);
                return;

            case "rv_not_ready": {
                // Only offline devices get a message and online ones drop the event; a pending
                // lastRvError is shown once and then cleared, otherwise the fixed offline text is
                // used.
                if (!unnamed.AppUtils.hasActiveNetwork(this)) {
                    // Show the pending error message if one is set, else the offline message
                    var message = AdManagerHolder.lastRvError;
                    AdManagerHolder.lastRvError = null;
                    unnamed.AppUtils.runOnMainThread(this, message != null ? message : "You are not connected to the Internet! Please check your network settings");
                }
                return;
            }

            case "sdk_initialize_success": {
                // Listen for app events such as attribution changes
                var attrListener = new PlatformListener(this, (byte) 0);
                var analytics = Analytics.instance;
                if (analytics == null) {
                    analytics = new Analytics();
                    analytics.attribution = "";
                    analytics.activityRef = new WeakReference<>(this);
                    analytics.listener =  attrListener;
                    analytics.handler = new Handler(Looper.getMainLooper());
                    analytics.handler.post(new DispatchRunnable(analytics, (byte) 21));
                    Analytics.instance = analytics;
                } else {
                    analytics.activityRef = new WeakReference<>(this);
                    analytics.listener = attrListener;
                }
                // Register the second app-event listener with the lifecycle tracker
                var listener = new PlatformListener(this, (byte) 1);
                var tracker = LifecycleTracker.instance;
                // With no tracker, as after onDestroy has reset it, this listener is never
                // registered.
                if (tracker != null) {  tracker.enqueue(new DispatchRunnable(listener, (byte) 1)); }
                // Flush pending events after a delay
                this.postDelayed(new PlatformRunnable(this, (byte) 2), 2000);
                return;
			}

			case "fs_ad_view_2x": {
				// Same value and currency shape as the waterfall impressions, under the fixed name
				// fs_ad_view_2x.
				var fsParams = new Bundle();
				fsParams.putDouble("value", bundle.getDouble("revenue"));
				fsParams.putString("currency", "USD");
				Analytics.logEvent(fsParams, "fs_ad_view_2x");
				return;
			}

            case "fs_ad_view_1x": {
                // The same three values feed every report below: format fills both ad_format and
                // ad_unit_name, and a missing revenue reads as 0.0 everywhere.
                var adRevenueValue = bundle.getDouble("revenue");
                var adSource = bundle.getString("network");
                var adUnit = bundle.getString("format");

                // ── 1. Standard Firebase `ad_impression` (Bundle) ──
                // Dimensions: ad_source, ad_format, ad_unit_name | Metrics: value, currency=USD
                var adParams = new Bundle();
                adParams.putString("ad_platform", "appLovin");
                adParams.putString("ad_source", adSource);
                adParams.putString("ad_format", adUnit);
                adParams.putString("ad_unit_name", adUnit);
                adParams.putDouble("value", adRevenueValue);
                adParams.putString("currency", "USD");
                Analytics.logEvent(adParams, "ad_impression");

                // ── 2. `fullscreen_ad_view` (Bundle) ──
                // Contains only `value` + `currency`.
                var fsParams = new Bundle();
                fsParams.putDouble("value", adRevenueValue);
                fsParams.putString("currency", "USD");
                Analytics.logEvent(fsParams, "fullscreen_ad_view");

                // ── 3. Adjust SDK revenue tracking ──
                var adRevenue = new com.adjust.sdk.AdjustAdRevenue("applovin_max_sdk");
                adRevenue.setRevenue(adRevenueValue, "USD");
                adRevenue.setAdRevenueNetwork(adSource);
                adRevenue.setAdRevenueUnit(adUnit);
                // With no tracker the Adjust revenue is dropped, after both analytics events have
                // already been logged.
                if (LifecycleTracker.instance != null) { LifecycleTracker.instance.enqueue(new DispatchRunnable(adRevenue, (byte) 0)); }
                return;
            }

			case "fs_ad_view_30": {
				// The same event name goes to both analytics and dispatchAdjustEvent.
				Analytics.logEvent(null, event);
				dispatchAdjustEvent(event);
				return;
			}

            case "rv_earned": {
                // Forward the reward to native code on the Axmol thread
                var placementId = (bundle != null) ? bundle.getString("source", "rewarded") : "rewarded";
				AxmolEngine.runOnAxmolThread(new DeferredCallRunnable(placementId, (byte) 4));
                return;
            }

		}
    }
}
