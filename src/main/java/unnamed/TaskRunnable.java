package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.ImageView;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiBanner;
import com.vungle.ads.internal.persistence.FilePreferences;

import seltetec.FvApp;
import seltetec.JniManager;
import seltetec.ads.MaxManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a target and an argument.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The runtime type must match the cast used by the case for kind; a mismatch throws
     * ClassCastException when run.
     */
    public final Object target;
    public final Object argument;
    /**
     * Values 0 to 28 select a case; any other value falls through to the network-type query in the
     * default branch.
     */
    public final byte kind;

    public TaskRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ThreadConfig config = (ThreadConfig) target;
                Runnable r = (Runnable) argument;
                // Priority and policy are applied to the current thread before the wrapped
                // runnable runs; a null policy leaves the thread's existing one in place.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                r.run();
                break;
            }
            case 1: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) target;
                VideoSize videoSize = (VideoSize) argument;
                ((VideoComponent) dispatcher.target).videoListener.onVideoSizeChanged(videoSize);
                break;
            }
            case 2: {
                Callable<?> callable = (Callable<?>) target;
                ResultFuture future = (ResultFuture) ((TypedHolder) argument).target;
                // Any exception from the callable, checked or not, completes the future
                // exceptionally instead of escaping run.
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            }
            case 3: {
                TypedHolder holder = (TypedHolder) target;
                PlayerEventConsumer consumer = (PlayerEventConsumer) argument;
                consumer.accept((PlayerEvent) holder.target);
                break;
            }
            case 4: {
                PlayerImpl player = (PlayerImpl) target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) argument;
                int tag = PlayerImpl.classTag;
                // Each update acknowledges some pending operations. The playback info is applied
                // only when the count reaches zero; earlier updates only record their
                // discontinuity.
                int pending = player.pendingOperationAcks -= update.operationAcks;
                // The reason is kept until an update is applied, and a later update overwrites it.
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (pending == 0) {
                    TimelineInfo newTimeline = update.playbackInfo.timeline;
                    boolean oldTimelineEmpty = player.playbackInfo.timeline.isEmpty();
                    int windowIndex = -1;
                    // Going from a non-empty to an empty timeline drops the masked window index
                    // and position.
                    if (!oldTimelineEmpty && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List<TimelineInfo> timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The playlist must hold exactly one timeline per media source holder, or
                        // the state check fails before any holder is updated.
                        Preconditions.checkState(timelines.size() == player.mediaSourceHolders.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((MediaSourceHolder) player.mediaSourceHolders.get(index)).timeline = timelines.get(index);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    // The sentinel Long.MIN_VALUE + 1 is passed on unchanged when no position
                    // discontinuity is reported.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.hasPendingDiscontinuity) {
                        boolean bothEmpty = update.playbackInfo.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = update.playbackInfo.periodId.isSameAs(player.playbackInfo.periodId);
                        boolean samePosition = update.playbackInfo.requestedPositionUs == player.playbackInfo.positionUs;
                        // No position discontinuity is reported when both timelines are empty, or
                        // when the period is the same and the requested position equals the
                        // current one.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // windowIndex stays -1 unless a position discontinuity is reported.
                            windowIndex = player.getCurrentWindowIndex();
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo info = update.playbackInfo;
                                MediaPeriodId periodId = info.periodId;
                                long requestedPositionUs = info.requestedPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = player.period;
                                newTimeline.getPeriodByUid(periodUid, period);
                                // The period's offset in its window is added. For example,
                                // requested 2,000,000 us plus offset 500,000 us gives 2,500,000
                                // us. Ad periods and empty timelines use the requested position as
                                // is.
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = update.playbackInfo.requestedPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before the update is applied; the stored reason itself is left as
                    // is.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, positionDiscontinuity,
                            player.pendingDiscontinuityReason, discontinuityPositionUs, windowIndex);
                }
                break;
            }
            case 5:
                ((IntentHandler) target).handleIntent((Intent) argument);
                break;
            case 6:
                FilePreferences.a((File) target, (HashMap) argument);
                break;
            case 7: {
                String name = (String) target;
                Bundle extra = (Bundle) argument;
                zzez logger = RemoteConfigHelper.instance.analytics.a;
                logger.c(new LogEventTask(logger, null, null, null, name, extra, false, true));
                break;
            }
            case 8: {
                RemoteConfigHelper helper = (RemoteConfigHelper) target;
                BaseBundle extras = (Bundle) argument;
                // Does nothing unless both the remote config and a context are present.
                if (helper.remoteConfig != null && helper.getContext() != null) {
                    SharedPreferences config = AppUtils.getPrefs();
                    int configVersion;
                    long minPlayVersion;
                    // Without extras both versions count as 0, so only the second condition below
                    // can force a fetch.
                    if (extras == null) {
                        configVersion = 0;
                        minPlayVersion = 0L;
                    } else {
                        configVersion = extras.getInt("rc_v", 0);
                        minPlayVersion = extras.getInt("gp_min_v", 0);
                    }
                    if (helper.getContext() != null) {
                        Context context = helper.getContext();
                        AppUpdateComponent component;
                        // The update component is created once under the class lock and reused by
                        // later runs. The application context is preferred, with a fallback to the
                        // given context when it is null.
                        synchronized (CommonUtils.class) {
                            component = CommonUtils.appUpdateComponent;
                            if (component == null) {
                                Context applicationContext = context.getApplicationContext();
                                ContextModule module = new ContextModule(
                                        applicationContext != null ? applicationContext : context, (byte) 7, false);
                                component = CommonUtils.appUpdateComponent = new AppUpdateComponent(module);
                            }
                        }
                        com.google.android.play.core.appupdate.a updateManager =
                                (com.google.android.play.core.appupdate.a) ((LazyProvider) component.managerProvider).get();
                        AppUpdateService service = updateManager.a;
                        String packageName = updateManager.b.getPackageName();
                        ConnectionManager connectionManager = service.connectionManager;
                        Task task;
                        // Without a connection manager the request fails at once with error -9 and
                        // is never posted.
                        if (connectionManager == null) {
                            PlayLogger logger = AppUpdateService.logger;
                            Object[] args = {-9};
                            if (Log.isLoggable("PlayCore", 6)) {
                                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                            }
                            task = Tasks.forException(new AppUpdateException(-9));
                        } else {
                            AppUpdateService.logger.info("requestUpdateInfo(%s)", packageName);
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            UpdateRequestTask request = new UpdateRequestTask(service, source, packageName, source);
                            UpdateRequestTask postedRequest =
                                    new UpdateRequestTask(connectionManager, source, source, request, (byte) 2);
                            // The request runs on the connection manager's handler. The success
                            // listener below fires once the request completes the source.
                            connectionManager.getHandler().post(postedRequest);
                            task = source.getTask();
                        }
                        task.addOnSuccessListener(new UpdateInfoListener(minPlayVersion, helper, updateManager));
                    }
                    int savedVersion = config.getInt("fir_rc_v", 0);
                    boolean forceFetch = helper.remoteConfig.b().a < 0L;
                    // Stored values are used when the incoming version is not newer than the saved
                    // one and no fetch is forced. Otherwise a fetch is made with the base
                    // fetch-type header.
                    if (configVersion <= savedVersion && !forceFetch) {
                        helper.remoteConfig.a().addOnCompleteListener(new ConfigTaskCallback(helper, (byte) 3));
                    } else {
                        ConfigFetchHandler fetchHandler = helper.remoteConfig.g;
                        // The headers are copied, so adding the fetch-type header leaves the
                        // handler's custom header map unchanged.
                        HashMap headers = new HashMap<>((HashMap) fetchHandler.customHeaders);
                        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
                        ((ConfigStore) fetchHandler.fetchedStore).get()
                                .continueWithTask((Executor) fetchHandler.executor,
                                        new FetchContinuation(fetchHandler, headers, (byte) 1))
                                .onSuccessTask(DirectExecutor.INSTANCE, new TaskTransform((byte) 25))
                                .onSuccessTask(new ConfigTaskCallback(helper, (byte) 2))
                                .addOnCompleteListener(new FetchCompleteListener(helper, configVersion, savedVersion, config));
                    }
                }
                break;
            }
            case 9: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskCompletionSource completion = (TaskCompletionSource) argument;
                // Only IOException fails the completion; any other exception escapes run and
                // leaves the completion unset.
                try {
                    messaging.a(true);
                    completion.setResult(null);
                } catch (IOException e) {
                    completion.setException(e);
                }
                break;
            }
            case 10: {
                Consumer consumer = (Consumer) target;
                BaseAdController contents = (BaseAdController) argument;
                consumer.accept(contents);
                break;
            }
            case 11: {
                ControllerConsumer consumer = (ControllerConsumer) target;
                BaseAdController controller = (BaseAdController) argument;
                consumer.accept(controller);
                break;
            }
            case 12: {
                CommandTarget commandTarget = (CommandTarget) target;
                Command command = (Command) argument;
                commandTarget.handle(command);
                break;
            }
            case 13: {
                ResultSupplier supplier = (ResultSupplier) target;
                TaskCompletionSource completion = (TaskCompletionSource) argument;
                // Any exception from the supplier fails the completion instead of escaping run.
                try {
                    completion.setResult(supplier.get());
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
            }
            case 14: {
                ImageView iv = (ImageView) target;
                Bitmap imageBitmap = (Bitmap) argument;
                ImageViewUtils.c(iv, imageBitmap);
                break;
            }
            case 15: {
                InMobiBanner inMobiBanner = (InMobiBanner) target;
                BannerRequest request = (BannerRequest) argument;
                InMobiBanner.a(inMobiBanner, request);
                break;
            }
            case 16:
                ((PlayerEventHandler) target).accept((PlayerEvent) argument);
                break;
            case 17: {
                AssetResultRequest request = (AssetResultRequest) target;
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) argument;
                CallbackRegistry registry = request.registry;
                ResultCallback callback = request.callback;
                // The callback is removed from the registry before decoding, so it is gone
                // whatever the outcome.
                registry.remove(callback);
                String decoded;
                // Each outcome makes exactly one callback. Read and unsupported-operation failures
                // give a read error, format failures give a format error, and otherwise onSuccess
                // receives the decoded string.
                try {
                    decoded = AssetReader.readString(assetFileDescriptor, false);
                } catch (IOException | UnsupportedOperationException e) {
                    callback.onError(new ReadError(
                            StringUtils.appendMessage(e, new StringBuilder("Retrieving result failed: "))));
                    break;
                } catch (AssetFormatException e) {
                    // A format error without a message uses the no-argument constructor.
                    if (e.getMessage() != null) {
                        callback.onError(new FormatError(e.getMessage()));
                    } else {
                        callback.onError(new FormatError());
                    }
                    break;
                }
                callback.onSuccess(decoded);
                break;
            }
            case 18: {
                Context context = (Context) target;
                BoundServiceConnection connection = (BoundServiceConnection) argument;
                context.unbindService(connection);
                break;
            }
            case 19: {
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int unused = JobInfoSchedulerService.a;
                // Reports the job as done without asking for it to be rescheduled.
                jobService.jobFinished(jobParameters, false);
                break;
            }
            case 20: {
                MaxFullscreenAdImpl maxFullscreenAd = (MaxFullscreenAdImpl) target;
                Long attemptNumber = (Long) argument;
                MaxFullscreenAdImpl.s(maxFullscreenAd, attemptNumber);
                break;
            }
            case 21: {
                MaxFullscreenAdImpl.b maxAdEventListener = (MaxFullscreenAdImpl.b) target;
                MaxAd maxAd = (MaxAd) argument;
                MaxFullscreenAdImpl.b.e(maxAdEventListener, maxAd);
                break;
            }
            case 22: {
                MaxFullscreenAdImpl.b maxAdEventListener = (MaxFullscreenAdImpl.b) target;
                com.applovin.impl.g3 type = (com.applovin.impl.g3) argument;
                MaxFullscreenAdImpl.b.f(maxAdEventListener, type);
                break;
            }
            case 23: {
                MaxErrorHandler handler = (MaxErrorHandler) target;
                MaxError error = (MaxError) argument;
                MaxManager manager = handler.manager;
                // Nothing is posted once the manager is destroyed. For example, a retry count of 3
                // gives 1 << 3 = 8 seconds, and any count of 6 or more gives 64.
                if (!manager.destroyed) {
                    error.getCode();
                    MaxManager.describeWaterfall(error);
                    FvApp app = FvApp.instance;
                    int count = manager.mrecRetryCount;
                    // Retry with exponential backoff, capped at 64 seconds
                    manager.mainHandler2.postDelayed(new MaxRetryTask(handler, (byte) 1),
                            TimeUnit.SECONDS.toMillis(1L << Math.min(6, count)));
                }
                break;
            }
            case 24: {
                AdResultConsumer consumer = (AdResultConsumer) target;
                AdResult result = (AdResult) argument;
                consumer.accept(result);
                break;
            }
            case 25: {
                BaseAdController adController = (BaseAdController) target;
                AdTask task = (AdTask) argument;
                adController.hasRvDemand = JniManager.hasRvDemand();
                // The demand flag is refreshed even when no task is given; only a non-null task is
                // passed to postOnMain.
                if (task != null) {
                    adController.postOnMain(task);
                }
                break;
            }
            case 26: {
                BaseAdController adController = (BaseAdController) target;
                Bundle params = (Bundle) argument;
                adController.logEvent(params, "rv_earned");
                break;
            }
            case 27: {
                MediationServiceImpl.b listener = (MediationServiceImpl.b) target;
                MaxAd maxAd = (MaxAd) argument;
                MediationServiceImpl.b.g(listener, maxAd);
                break;
            }
            case 28: {
                CallbackContext callbackContext = (CallbackContext) target;
                Context context = (Context) argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // The new receiver listens for the connectivity broadcast action.
                context.registerReceiver(new ConnectivityReceiver(callbackContext, (byte) 3), filter);
                break;
            }
            default: {
                // Every kind outside 0 to 28 lands here and expects a connectivity receiver and a
                // context.
                ConnectivityReceiver receiver = (ConnectivityReceiver) target;
                Context context = (Context) argument;
                CallbackContext callbackContext = (CallbackContext) receiver.owner;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // Stays 0 when the manager is missing or access is denied
                int networkType = 0;
                NetworkInfo info = null;
                // queried is true only when the active network info was read without a
                // SecurityException.
                boolean queried = false;
                if (cm != null) {
                    try {
                        info = cm.getActiveNetworkInfo();
                        queried = true;
                    } catch (SecurityException e) {
                        queried = false;
                    }
                }
                if (queried) {
                    // No active network, or one that is not connected, gives 1.
                    if (info == null || !info.isConnected()) {
                        networkType = 1;
                    } else {
                        // Types 0, 4 and 5 map by subtype. Other types map directly, with 8 for
                        // any unlisted type.
                        switch (info.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                switch (info.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 maps to 9 only on API 29 and later; earlier
                                        // releases get 0.
                                        networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                }

                // On API 31 and later, result 5 is not delivered directly; a callback is
                // registered instead.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    MediaUtils.registerCallback(context, callbackContext);
                } else {
                    callbackContext.onNetworkTypeChanged(networkType);
                }
                break;
            }
        }
    }
}
