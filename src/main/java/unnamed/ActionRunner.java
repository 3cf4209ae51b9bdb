package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.Task;

import seltetec.FvApp;
import seltetec.PlatformActivity;
import seltetec.ads.AdmobNextGenManager;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of many unrelated deferred actions. The opcode picks the action, and target, payload
 * and extra hold its arguments, cast to the types that opcode expects. An opcode paired with the
 * wrong argument types fails with ClassCastException only when run() executes.
 */
public final class ActionRunner implements Runnable {
    // Selects which action run() performs.
    public final byte opcode;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Arguments are target, payload, extra, then opcode.
     */
    public ActionRunner(Object target, Object payload, Object extra, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts at 3 because the "rewarded_ad_view" case leaves i unchanged, which selects the
        // rewarded branch below.
        int i = 3;
        byte b = this.opcode;
        Bundle bundle = null;
        switch (b) {
            case 0:
                ActivityWrapper target = (ActivityWrapper) this.target;
                String payload = (String) this.payload;
                String extra = (String) this.extra;
                // Nothing happens once the wrapper is destroyed.
                if (target.isDestroyed()) {
                    return;
                }
                EventLogger instance = EventLogger.instance;
                // An EventLogger with no owner is torn down: its handler callbacks are dropped,
                // its queue is cleared and the singleton is nulled. The event then goes to the
                // buffer below instead of being logged.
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
                // With no live logger, the event is kept on the activity as a PendingEvent and is
                // neither dispatched nor logged now.
                if (EventLogger.instance == null) {
                    target.pendingEvents.add(new PendingEvent(payload, extra));
                    return;
                }
                // Locale.ROOT keeps the matching independent of the device locale. The event is
                // still logged under the original, un-lowercased payload.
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
                        // The extra JSON must carry an int "level". Levels 5, 10, 15 and so on
                        // also send "level_completed_5x". An empty extra, bad JSON or a missing
                        // "level" skips only this extra event.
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
                        // A count of 0 also matches, since 0 % 5 == 0. The same applies to
                        // rewardedCount below.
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
                // A null or empty extra logs with a null bundle. Malformed JSON drops the whole
                // log call without any error.
                try {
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
                // Keeps the incoming config and extras but replaces the app id with this fixed
                // value.
                RequestInfo processedInfo = new RequestInfo("ca-app-pub-0000000000000000~0000000000", config, (Bundle) info.extras);
                InitListener listener = new InitListener(admobNextGenManager);
                MobileAdsComponent.companion.getClass();
                Context context = platformActivity.getApplicationContext();
                // Only an Application context is accepted. Otherwise an error is logged and
                // initialization never starts, so the listener is not called.
                if (context instanceof Application) {
                    Application application = (Application) context;
                    // compareAndSet lets this block run at most once per process, even when calls
                    // are concurrent.
                    if (ads_mobile_sdk.z01.d.compareAndSet(false, true)) {
                        int sdkFlags = ads_mobile_sdk.n00.l;
                        int durationBits = Durations.defaultBits;
                        ads_mobile_sdk.ax3 threadFactory = new ads_mobile_sdk.ax3("WebView");
                        // Core and max size are both 1 and the queue is unbounded, so submitted
                        // tasks run one at a time in order.
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, Durations.toDuration(0L, DurationUnit.SECONDS), TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
                        ExecutorDispatcher dispatcher = new ExecutorDispatcher(threadPoolExecutor);
                        CoroutineLauncher.launch(CoroutineScopes.create(new DispatcherContext(dispatcher)), null, new ads_mobile_sdk.br(application, null, (byte) 22), 3);
                    }
                    ads_mobile_sdk.wo holder = ads_mobile_sdk.z01.b;
                    ads_mobile_sdk.pf2 factory = new ads_mobile_sdk.pf2(platformActivity, application, (byte) 4);
                    Object component;
                    // The component is created once under holder's monitor and then reused. Only
                    // the first caller's activity and application reach the factory.
                    synchronized (holder) {
                        component = holder.a;
                        if (component == null) {
                            component = factory.invoke();
                            holder.a = component;
                        }
                    }
                    ads_mobile_sdk.sg0 sdkComponent = (ads_mobile_sdk.sg0) (MobileAdsComponent) component;
                    ((ads_mobile_sdk.kc1) sdkComponent.d.get()).a = processedInfo;
                    ads_mobile_sdk.c73 configStore = (ads_mobile_sdk.c73) sdkComponent.U0.get();
                    configStore.a.setValue(configStore, ads_mobile_sdk.c73.b[0], config);
                    ads_mobile_sdk.jo1 initializer = (ads_mobile_sdk.jo1) sdkComponent.E3.get();
                    initializer.getClass();
                    AsyncCallbacks.runBlocking(new ads_mobile_sdk.gf(initializer, listener, null, (byte) 2));
                    // Waits until no other thread holds the lock.
                    synchronized (InitLocks.lock) {}
                    return;
                } else {
                    AdsLog.error("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
                    return;
                }
            case 3:
                PreloadCallback preloadCallback = (PreloadCallback) this.target;
                // Preloads that arrive after the manager is destroyed, or that belong to a
                // different ad unit, are ignored.
                if (!((AdmobNextGenManager) preloadCallback.owner).destroyed && ((String) this.payload).equals(((AdmobNextGenManager) preloadCallback.owner).mrecAdUnit)) {
                    ((AdmobNextGenManager) preloadCallback.owner).mrecLoadAttempts = 0;
                    "Admob Mrec onAdPreloaded: ".concat(AdmobNextGenManager.describeMediationGroup((AdResponseInfo) this.extra));
                    FvApp app = FvApp.instance;
                    double ecpm = AdmobNextGenManager.parseEcpmFromLabel((AdResponseInfo) this.extra, 2);
                    // Only a positive eCPM replaces the banner threshold. Zero or a negative value
                    // keeps the previous one.
                    if (ecpm > 0.0d) {
                        ((AdmobNextGenManager) preloadCallback.owner).bannerEcpmThreshold = ecpm;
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
                String str = (String) this.payload;
                Bundle bundle2 = (Bundle) this.extra;
                PlatformActivity activity = baseAdController.getActivity();
                // The event is dropped when the controller has no activity.
                if (activity != null) {
                    activity.onAdEvent(str, bundle2);
                    return;
                }
                return;
            case 21:
                PlatformActivity.handleRateResult((PlatformActivity) this.target, (Task) this.payload, (ReviewClient) this.extra);
                return;
        }
    }
}
