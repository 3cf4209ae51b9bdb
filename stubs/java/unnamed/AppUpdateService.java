// Stand-in for Play Core's app update service client (renamed AppUpdateService here): the store's answer comes from the AppUpdateManager stand-in.
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class AppUpdateService {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    public final ConnectionManager connectionManager = new ConnectionManager();
    final AppUpdateManager manager;

    public AppUpdateService(AppUpdateManager manager) {
        this.manager = manager;
    }
}
