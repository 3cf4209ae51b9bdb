package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.elvovia.ad.AdLoader;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

import dev.axmol.lib.AxmolMediaPlayer;

import seltetec.FvApp;
import seltetec.PlatformActivity;
import seltetec.ads.AdmobNextGenManager;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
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
     * Expects target to be an EmojiLoaderConfig, payload an AsyncCallbacks and extra a
     * ThreadPoolExecutor. The executor is set on the loader under its lock before load, so the
     * load callback can use it.
     */
    private final void initEmojiCompat() {
        EmojiLoaderConfig loaderConfig = (EmojiLoaderConfig) this.target;
        AsyncCallbacks callbacks = (AsyncCallbacks) this.payload;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
        try {
            FontRequestConfig fontConfig = FontProviderHelper.findFontConfig(loaderConfig.context);
            if (fontConfig != null) {
                FontRequestLoader fontLoader = (FontRequestLoader) fontConfig.loader;
                synchronized (fontLoader.lock) {
                    fontLoader.executor = threadPoolExecutor;
                }
                fontConfig.loader.load(new ExecutorLoadCallback(callbacks, threadPoolExecutor));
                return;
            }
            // Throwing here sends the missing-provider case through the same catch as any load
            // failure.
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
        } catch (Throwable throwable) {
            // On failure the callbacks are told and the executor is shut down. On success the
            // executor is left running.
            callbacks.onFailure(throwable);
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * Fixes opcode 22. The message string is stored as payload and the error as extra, in a
     * different order from this constructor's parameters.
     */
    public ActionRunner(IUnityAdsInitializationListener target, UnityAds.UnityAdsInitializationError extra, String payload) {
        this.opcode = 22;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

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
                        BaseAdController controller = AdControllers.current;
                        // A count of 0 also matches, since 0 % 5 == 0. The same applies to
                        // rewardedCount below.
                        if (controller != null && controller.interCount % 5 == 0) {
                            target.dispatchAdjustEvent("interstitial_ad_view_5x");
                            break;
                        }
                        break;
                    case 3:
                        BaseAdController controller2 = AdControllers.current;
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
            case 1:
                AdLoader.a((com.elvovia.ad.b) this.target, (com.elvovia.ad.internal.context.i) this.payload, (AdLoader) this.extra);
                return;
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
            case 4:
                AnalyticsClient.b((Sdk.SDKError.Reason) this.target, (String) this.payload, (com.vungle.ads.internal.util.t) this.extra);
                return;
            case 5:
                AppLovinAdServiceImpl.i((AppLovinAdServiceImpl) this.target, (AppLovinAd) this.extra, (AppLovinAdLoadListener) this.payload);
                return;
            case 6:
                AppLovinAdServiceImpl.e((AppLovinAdServiceImpl) this.target, (AppLovinError) this.payload, (AppLovinAdLoadListener) this.extra);
                return;
            case 7:
                try {
                    ((AudioTrack) this.target).flush();
                    ((AudioTrack) this.target).release();
                    return;
                } finally {
                    // This finally runs even if flush or release throws. The listener is posted
                    // only while the handler's looper thread is alive.
                    if (((Handler) this.payload).getLooper().getThread().isAlive()) {
                        ((Handler) this.payload).post(new DispatchRunnable((AudioReleaseListener) this.extra, (byte) 11));
                    }
                    synchronized (AudioTrackReleaser.releaseLock) {
                        // Each run balances one earlier increment. When the last pending release
                        // finishes, the executor is shut down and cleared.
                        AudioTrackReleaser.pendingReleases--;
                        if (AudioTrackReleaser.pendingReleases == 0) {
                            ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
            case 8:
                AxmolMediaPlayer.g((AxmolMediaPlayer) this.target, (String) this.payload, (AxmolMediaPlayer) this.extra);
                return;
            case 9:
                AxmolMediaPlayer.d((AxmolMediaPlayer) this.target, (MediaEvent) this.payload, (AxmolMediaPlayer) this.extra);
                return;
            case 10:
                ((BiConsumer) this.target).accept((String) this.payload, (EventData) this.extra);
                return;
            case 11:
                initEmojiCompat();
                return;
            case 12:
                try {
                    ((IntentProcessor) this.target).handleIntent((Intent) this.payload);
                    return;
                } finally {
                    ((TaskCompletionSource) this.extra).setResult(null);
                }
            case 13:
                ((EventLogger) this.target).eventConsumer.accept(new PendingEvent((String) this.payload, (String) this.extra));
                return;
            case 14:
                ImageViewUtils.g((com.applovin.impl.sdk.l) this.target, (Bitmap) this.payload, (ImageView) this.extra);
                return;
            case 15:
                MaxAdViewImpl.n((MaxAdViewImpl) this.target, (com.applovin.impl.mediation.ads.a.a_2) this.payload, (com.applovin.impl.i) this.extra);
                return;
            case 16:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) this.target, (com.applovin.impl.g3) this.payload, (MaxAd) this.extra);
                return;
            case 17:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.target, (String) this.payload, (MaxError) this.extra);
                return;
            case 18:
                PlayerListener playerListener = (PlayerListener) this.target;
                PlaybackQueue playbackQueue = (PlaybackQueue) this.payload;
                MediaPeriodId periodId = (MediaPeriodId) this.extra;
                AnalyticsCollector collector = playerListener.analytics;
                PeriodList periods = playbackQueue.getPeriods();
                PeriodQueueTracker tracker = collector.queueTracker;
                PlayerHandle player = collector.player;
                // player and, for a non-empty queue, periodId must be non-null. getClass() throws
                // NullPointerException otherwise.
                player.getClass();
                tracker.queue = FrozenList.copyOf(periods);
                if (!periods.isEmpty()) {
                    // The first queued period becomes the playing period, and the given periodId
                    // becomes the reading period.
                    tracker.playingPeriod = (MediaPeriodId) periods.get(0);
                    periodId.getClass();
                    tracker.readingPeriod = periodId;
                }
                // The current period is computed only when none is set yet.
                if (((MediaPeriodId) tracker.currentPeriod) == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (FrozenList) tracker.queue, (MediaPeriodId) tracker.playingPeriod, (TimelinePeriod) tracker.period);
                }
                // This runs last so the timelines see the queue that was just stored.
                tracker.updateTimelines(player.getCurrentTimeline());
                return;
            case 19:
                MediaEventRelay relay = (MediaEventRelay) this.target;
                ((AnalyticsCollector) relay.owner.analyticsListener).onMediaEvent((Integer) ((Pair) this.payload).first, (MediaPeriodId) ((Pair) this.payload).second, (MediaLoadData) this.extra);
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
            case 22:
                SdkProperties.a((IUnityAdsInitializationListener) this.target, (UnityAds.UnityAdsInitializationError) this.extra, (String) this.payload);
                return;
            case 23:
                UnityAds.a((IUnityAdsShowListener) this.target, (String) this.payload, (Throwable) this.extra);
                return;
            case 24:
                UnityAds.c((IUnityAdsLoadListener) this.target, (String) this.payload, (Throwable) this.extra);
                return;
            case 25:
                UserAgentLoader loader = (UserAgentLoader) this.target;
                ads_mobile_sdk.ra callback = (ads_mobile_sdk.ra) this.payload;
                Context context2 = (Context) this.extra;
                // Runs before any work. When the flag is off, the default user agent may be
                // fetched only to warm it, and its value is discarded. The callback is then posted
                // to the main thread.
                ThreadGuard.verify();
                if (!FeatureFlags.userAgentFlag.isEnabled()) {
                    if (loader.preloadUserAgent) {
                        WebSettings.getDefaultUserAgent(context2.getApplicationContext());
                    }
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(callback, (byte) 14));
                    return;
                }
                UserAgentCache.instance.fetch(loader, new CallbackRunner(callback, (byte) 11));
                return;
            case 26:
                com.applovin.impl.adview.a.K((com.applovin.impl.adview.a) this.target, (String) this.payload, (String) this.extra);
                return;
            case 27:
                com.applovin.impl.a1.g((com.applovin.impl.a1) this.target, (com.applovin.impl.w0) this.payload, (Activity) this.extra);
                return;
            // Every opcode not listed above, including values above 27, reaches this InMobi call.
            default:
                com.inmobi.media.ag0.b((InMobiUnifiedIdInterface) this.target, (JSONObject) this.payload, (Error) this.extra);
                return;
        }
    }
}
