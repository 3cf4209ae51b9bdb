package unnamed;

import android.os.Bundle;
import android.os.Handler;

/**
 * Firebase analytics and remote config for the game screen. Started by sdk_initialize_success;
 * the app config it then receives drives the remote config fetch and the update check.
 */
public final class Analytics extends FirebaseSetup implements BundleConsumer {
    public String attribution;

    /** Takes the app config (DispatchRunnable 24) to the remote config and update check. */
    @Override
    public void accept(Bundle appConfig) {
        Handler h = handler;
        if (h != null) h.post(new TaskRunnable(this, appConfig, (byte) 8));
    }
}
