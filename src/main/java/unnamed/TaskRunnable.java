package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import seltetec.JniManager;

import java.io.IOException;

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
     * Selects the case: 7, 9, 25 or 26; any other value does nothing.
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
                zzez logger = RemoteConfigHelper.instance.analytics.a;
                logger.c(new LogEventTask(logger, null, null, null, name, extra, false, true));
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
            case 25: {
                BaseAdController adController = (BaseAdController) target;
                Runnable task = (Runnable) argument;
                adController.loaded = JniManager.hasRvDemand();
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
        }
    }
}
