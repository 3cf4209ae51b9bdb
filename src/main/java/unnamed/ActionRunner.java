/*
 * Routes one queued action by opcode: analytics events with milestone events, Mobile Ads SDK
 * initialization, MREC preload bookkeeping, forwarding to an event listener or an activity, and
 * review results. Each instance is built with three untyped objects, and run() casts them to the
 * types its case expects. The analytics path shares the static EventLogger.instance with other
 * code: events are queued on the activity while no logger exists and are logged once one does.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import seltetec.PlatformActivity;
import seltetec.ads.AdmobNextGenManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunner implements Runnable {
    // Selects which action run() performs.
    public final byte opcode;
    /**
     * The roles of target, payload and extra depend on opcode, so an object of the wrong type for
     * its opcode throws ClassCastException in run().
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ActionRunner(Object target, Object payload, Object extra, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts at 3 so that "rewarded_ad_view", whose case leaves it unchanged, selects the
        // rewarded milestone branch below.
        int i = 3;
        Bundle bundle = null;
        // Opcodes without a case here, such as 1, do nothing.
        switch (this.opcode) {
            case 0:
                ActivityWrapper target = (ActivityWrapper) this.target;
                String payload = (String) this.payload;
                String extra = (String) this.extra;
                // Nothing is queued or logged for a destroyed activity.
                if (target.isDestroyed()) {
                    return;
                }
                EventLogger instance = EventLogger.instance;
                // A logger whose owner is gone is torn down: its handler callbacks are dropped,
                // its queue is cleared and the singleton is nulled, so the check below sends the
                // event to the activity's pending list instead.
                if (instance != null && instance.getOwner() == null) {
                    EventLogger instance2 = EventLogger.instance;
                    Handler handler = instance2.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        instance2.handler = null;
                    }
                    instance2.queue.clear();
                    EventLogger.instance = null;
                }
                if (EventLogger.instance == null) {
                    // Kept with the raw name and parameters until a logger exists.
                    target.pendingEvents.add(new PendingEvent(payload, extra));
                    return;
                }
                // Matching is case-insensitive; the lowercased name goes to dispatchAdjustEvent,
                // while EventLogger.logEvent receives the original payload at the end.
                String lowerCase = payload.toLowerCase(Locale.ROOT);
                target.dispatchAdjustEvent(lowerCase);
                lowerCase.getClass();
                switch (lowerCase) {
                    case "level_10_completed":
                        i = 0;
                        break;
                    case "level_completed":
                        i = 1;
                        break;
                    case "interstitial_ad_view":
                        i = 2;
                        break;
                    case "rewarded_ad_view":
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
                    case 0:
                        target.requestNotifPermission();
                        break;
                    case 1:
                        // Reads the level from the JSON parameters; level 10 gives 10 % 5 == 0 and
                        // also sends level_completed_5x, while level 7 does not. Empty or
                        // malformed JSON, or a missing level key, skips only the milestone and the
                        // base event is still logged.
                        if (extra != null && !extra.isEmpty()) {
                            try {
                                if (new JSONObject(extra).getInt("level") % 5 == 0) {
                                    target.dispatchAdjustEvent("level_completed_5x");
                                    break;
                                }
                            } catch (JSONException unused) {
                                break;
                            }
                        }
                        break;
                    case 2:
                        BaseAdController controller = AdManagerHolder.adManager;
                        // Fires on every fifth interstitial count, including a count of 0; with no
                        // ad manager the milestone is skipped.
                        if (controller != null && controller.interCount % 5 == 0) {
                            target.dispatchAdjustEvent("interstitial_ad_view_5x");
                            break;
                        }
                        break;
                    case 3:
                        BaseAdController controller2 = AdManagerHolder.adManager;
                        if (controller2 != null && controller2.rewardedCount % 5 == 0) {
                            target.dispatchAdjustEvent("rewarded_ad_view_5x");
                            break;
                        }
                        break;
                }
                try {
                    // The bundle stays null when there are no parameters, and any failure while
                    // converting or logging is swallowed.
                    if (extra != null && !extra.isEmpty()) {
                        bundle = AppUtils.jsonToBundle(new JSONObject(extra));
                    }
                    EventLogger.logEvent(bundle, payload);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 2:
                AdmobNextGenManager admobNextGenManager = (AdmobNextGenManager) this.target;
                PlatformActivity platformActivity = (PlatformActivity) this.payload;
                RequestInfo info = (RequestInfo) this.extra;
                AdRequestConfig config = (AdRequestConfig) info.config;
                // Copies the config and extras into a new RequestInfo with the fixed application
                // ID string; InitListener reports initialization back to the manager.
                RequestInfo processedInfo = new RequestInfo("ca-app-pub-0000000000000000~0000000000", config, (Bundle) info.extras);
                InitListener listener = new InitListener(admobNextGenManager);
                Context context = platformActivity.getApplicationContext();
                // MobileAds.initialize needs an Application, so for any other context only an
                // error is logged and initialization does not start.
                if (context instanceof Application) {
                    Application application = (Application) context;
                    MobileAds.initialize(application, processedInfo, listener);
                    return;
                } else {
                    AdsLog.error("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
                    return;
                }
            case 3:
                PreloadCallback preloadCallback = (PreloadCallback) this.target;
                // Acts only while the manager is alive and only for the MREC ad unit it tracks; a
                // preload for any other unit changes nothing.
                if (!preloadCallback.owner.destroyed && ((String) this.payload).equals(preloadCallback.owner.mrecAdUnit)) {
                    // A successful preload resets the retry counter.
                    preloadCallback.owner.mrecLoadAttempts = 0;
                    "Admob Mrec onAdPreloaded: ".concat(AdmobNextGenManager.describeMediationGroup((MediationResult) this.extra));
                    double ecpm = AdmobNextGenManager.parseEcpmFromLabel((MediationResult) this.extra, 2);
                    // Only a positive eCPM replaces the MREC eCPM. Zero or a negative value
                    // keeps the previous one.
                    if (ecpm > 0.0d) {
                        preloadCallback.owner.mrecEcpm = ecpm;
                        return;
                    }
                    return;
                }
                return;
            case 13:
                ((EventLogger) this.target).listener.accept(new PendingEvent((String) this.payload, (String) this.extra));
                return;
            case 20:
                BaseAdController baseAdController = (BaseAdController) this.target;
                String event = (String) this.payload;
                Bundle params = (Bundle) this.extra;
                PlatformActivity activity = baseAdController.getActivity();
                // Events for a controller with no activity are dropped.
                if (activity != null) {
                    activity.onAdEvent(event, params);
                    return;
                }
                return;
            case 21:
                PlatformActivity.handleRateResult((PlatformActivity) this.target, (Task) this.payload, (ReviewClient) this.extra);
                return;
        }
    }
}
