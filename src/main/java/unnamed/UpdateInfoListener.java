/*
 * Handles a successful app-update query by checking four things in turn: the helper still has an
 * owning activity, the installed version code is below the configured minimum, the store reports
 * an update, and an immediate update is allowed. Only when all four hold does it start the
 * immediate update flow and post an app_update_shown action to the helper's handler. The minimum
 * and the update manager are fixed at construction, while the activity and the handler are read
 * from the helper at callback time.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.a;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import seltetec.FvApp;

/**
 * When the installed version is below the minimum the app config sets (gp_min_v) and the store
 * offers an immediate update, starts it and tells the game (app_update_shown).
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Request code with which the update flow's result returns to the activity.
     */
    private static final int RC_APP_UPDATE = 500;
    private final long minPlayVersion;
    private final RemoteConfigHelper helper;
    private final a updateManager;

    public UpdateInfoListener(long minPlayVersion, RemoteConfigHelper helper, a updateManager) {
        this.minPlayVersion = minPlayVersion;
        this.helper = helper;
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        Activity activity = helper.getOwner();
        // Any single failing condition returns early. For example, installed 40 with a minimum of
        // 42 goes on, while 42 or higher stops here.
        if (activity == null || AppUtils.getVersionCode(FvApp.instance) >= minPlayVersion
                || info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                || !info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            return;
        }
        // The flow is started before the event is posted, so the update runs even when no handler
        // is available.
        updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, RC_APP_UPDATE);
        Handler h = helper.handler;
        // With a null handler the app_update_shown event is simply not sent.
        if (h != null) h.post(new ActionRunner(helper, "app_update_shown", "", (byte) 13));
    }
}
