package unnamed;

import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Firebase analytics and remote config for the game screen. Started by sdk_initialize_success;
 * once the remote config is active it emits the remote_config app event with its values as JSON.
 */
public final class Analytics extends FirebaseSetup implements BundleConsumer {
    public String attribution;

    /** Takes the app config (DispatchRunnable 24) and hands on the remote config values. */
    @Override
    public void accept(Bundle appConfig) {
        Handler h = handler;
        if (h != null && remoteConfig != null) {
            String values = new JSONObject(remoteConfig.getAll()).toString();
            h.post(new ActionRunner(this, "remote_config", values, (byte) 13));
        }
    }
}
