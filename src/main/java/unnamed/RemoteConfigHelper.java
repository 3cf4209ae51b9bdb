package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The analytics singleton as the Firebase side sees it.
 */
public class RemoteConfigHelper extends EventLogger {
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;

    public final Context getContext() {
        return getOwner();
    }
}
