package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the current ad controller.
 */
public final class AdManagerHolder {
    public static BaseAdController adManager;
    /** A message to show instead of the offline one when a rewarded ad is not ready. */
    public static String lastRvError;

    public static void cleanup() {
        if (adManager != null) {
            adManager.release();
            adManager = null;
        }
    }

    /** Runs a call on the controller on the main thread, when there is a controller. */
    public static void runInActivity(Runnable call) {
        if (adManager == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else new Handler(Looper.getMainLooper()).post(call);
    }
}
