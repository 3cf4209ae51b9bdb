package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

/**
 * The analytics singleton as the Firebase side sees it.
 */
public class RemoteConfigHelper extends EventLogger {
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;

    public final Context getContext() {
        return getOwner();
    }

    /** Hands the active remote config values to the listener as the remote_config app event. */
    public final void emitRemoteConfig() {
        Handler h = handler;
        if (h != null && remoteConfig != null) {
            h.post(new ActionRunner(this, "remote_config", new JSONObject(remoteConfig.getAll()).toString(), (byte) 13));
        }
    }
}
