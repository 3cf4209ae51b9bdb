// Stand-in for Play Core's AppUpdateInfo (com.google.android.play.core.appupdate).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int availableVersionCode;
    private final int installedVersionCode;

    AppUpdateInfo(int availableVersionCode, int installedVersionCode) {
        this.availableVersionCode = availableVersionCode;
        this.installedVersionCode = installedVersionCode;
    }

    public int updateAvailability() {
        return availableVersionCode > installedVersionCode ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /**
     * Ignores appUpdateType, unlike Play Core, which allows each update type separately.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return availableVersionCode > installedVersionCode;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}
