// Stand-in for Firebase's FirebaseApp (renamed FirebaseCore here): the default app and its components.
package unnamed;

import android.content.Context;

public final class FirebaseCore {
    private static FirebaseCore instance;
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new FirebaseCore();
    }

    public static synchronized FirebaseCore getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        return instance;
    }

    /**
     * Other types give null here, while FirebaseApp returns any component it has registered.
     */
    public Object getComponent(Class<?> type) {
        return type == RemoteConfigComponent.class ? remoteConfig : null;
    }
}
