// Stand-in for Play Core's AppUpdateInfo (com.google.android.play.core.appupdate).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int availableVersionCode;

    AppUpdateInfo(int availableVersionCode) {
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}
