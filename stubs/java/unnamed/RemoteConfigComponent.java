// Stand-in for Firebase Remote Config's component (renamed RemoteConfigComponent here): holds the default remote config.
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigComponent {
    private final FirebaseRemoteConfig defaultConfig = new FirebaseRemoteConfig();

    public FirebaseRemoteConfig getDefault() { return defaultConfig; }
}
