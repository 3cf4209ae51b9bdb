/*
 * Case 7 logs an analytics event, case 8 queries app update info and activates or fetches remote
 * config, and case 9 runs a FirebaseMessaging call and completes a TaskCompletionSource. Case 25
 * stores JniManager.hasRvDemand() and posts a callback to the main thread, and case 26 logs
 * rv_earned. Target and argument are cast per case, so a mismatched pair throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import seltetec.JniManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a target and an argument.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Selects the case: 7, 8, 9, 25 or 26; any other value does nothing.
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
            case 7: {
                String name = (String) target;
                Bundle extra = (Bundle) argument;
                // The target string is the event name and the argument bundle its parameters,
                // wrapped in a LogEventTask and handed to the analytics logger's c method.
                zzez logger = RemoteConfigHelper.instance.analytics.a;
                logger.c(new LogEventTask(logger, null, null, null, name, extra, false, true));
                break;
            }
            case 8: {
                RemoteConfigHelper helper = (RemoteConfigHelper) target;
                Bundle extras = (Bundle) argument;
                // Nothing happens unless both remote config and a context are present.
                if (helper.remoteConfig != null && helper.getContext() != null) {
                    SharedPreferences config = AppUtils.getPrefs();
                    int configVersion;
                    long minPlayVersion;
                    // A null bundle makes both versions 0, so the fetch below runs only when
                    // forceFetch holds or the saved version is negative.
                    if (extras == null) {
                        configVersion = 0;
                        minPlayVersion = 0L;
                    } else {
                        configVersion = extras.getInt("rc_v", 0);
                        // gp_min_v is read as an int and widened to long.
                        minPlayVersion = extras.getInt("gp_min_v", 0);
                    }
                    if (helper.getContext() != null) {
                        Context context = helper.getContext();
                        AppUpdateComponent component;
                        // The update component is created once and cached in a static field under
                        // the CommonUtils lock, preferring the application context and falling
                        // back to the given one when that is null.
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
                        // Without a connection manager the query fails immediately with an
                        // AppUpdateException of code -9, logged at error level when PlayCore
                        // logging allows it.
                        if (connectionManager == null) {
                            PlayLogger logger = AppUpdateService.logger;
                            Object[] args = {-9};
                            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                            }
                            task = Tasks.forException(new AppUpdateException(-9));
                        } else {
                            AppUpdateService.logger.info("requestUpdateInfo(%s)", packageName);
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            // Both request objects receive the same TaskCompletionSource, whose
                            // task is the one listened to below, and the outer request is posted
                            // to the connection manager's handler.
                            UpdateRequestTask request = new UpdateRequestTask(service, source, packageName, source);
                            UpdateRequestTask postedRequest =
                                    new UpdateRequestTask(connectionManager, source, source, request, (byte) 2);
                            connectionManager.getHandler().post(postedRequest);
                            task = source.getTask();
                        }
                        // Only success is listened to, so a failed update query, including code
                        // -9, triggers no further action here.
                        task.addOnSuccessListener(new UpdateInfoListener(minPlayVersion, helper, updateManager));
                    }
                    // Compares the pushed rc_v with the version saved under fir_rc_v. For example,
                    // rc_v 5 against a saved 3 fetches, while rc_v 3 against a saved 3 only runs
                    // remoteConfig.a() unless forceFetch holds.
                    int savedVersion = config.getInt("fir_rc_v", 0);
                    boolean forceFetch = helper.remoteConfig.b().a < 0L;
                    if (configVersion <= savedVersion && !forceFetch) {
                        helper.remoteConfig.a().addOnCompleteListener(new ConfigTaskCallback(helper, (byte) 3));
                    } else {
                        ConfigFetchHandler fetchHandler = helper.remoteConfig.g;
                        // Copies the custom headers so that adding the fetch-type header leaves
                        // the handler's own map unchanged.
                        HashMap headers = new HashMap<>(fetchHandler.customHeaders);
                        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
                        // Once the stored value loads, the fetch continuation runs on the
                        // handler's executor. Its result then passes through TaskTransform 25 and
                        // the helper callback, and FetchCompleteListener gets both versions and
                        // the preferences.
                        fetchHandler.fetchedStore.get()
                                .continueWithTask(fetchHandler.executor,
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
                try {
                    // An IOException fails the completion source instead of escaping run, and
                    // success completes it with null.
                    messaging.a(true);
                    completion.setResult(null);
                } catch (IOException e) {
                    completion.setException(e);
                }
                break;
            }
            case 25: {
                BaseAdController adController = (BaseAdController) target;
                Runnable task = (Runnable) argument;
                adController.loaded = JniManager.hasRvDemand();
                // A null callback only updates loaded.
                if (task != null) {
                    adController.postOnMain(task);
                }
                break;
            }
            case 26: {
                BaseAdController adController = (BaseAdController) target;
                Bundle params = (Bundle) argument;
                // The argument bundle is logged as an rv_earned event.
                adController.logEvent(params, "rv_earned");
                break;
            }
        }
    }
}
