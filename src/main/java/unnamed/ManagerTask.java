package unnamed;

import seltetec.ads.AdmobNextGenManager;

/**
 * A task of the AdMob manager: 3 is the banner refresh tick, repeated every AdSettings.adInterval
 * seconds while the refresh handler lives; 4 shows a banner after a close; 5 reloads the rewarded
 * preload.
 */
public final class ManagerTask implements Runnable {
    private final AdmobNextGenManager manager;
    private final byte code;

    public ManagerTask(AdmobNextGenManager manager, byte code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        if (manager.destroyed) return;
        switch (code) {
            case 3:
                manager.nativeRequestCount++;
                manager.tryShowBanner();
                if (manager.refreshHandler != null) {
                    manager.refreshHandler.postDelayed(this, AdSettings.adInterval * 1000L);
                }
                return;
            case 4:
                manager.tryShowBanner();
                return;
            case 5:
                manager.loadRewarded();
                return;
        }
    }
}
