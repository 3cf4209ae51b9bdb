package unnamed;

import seltetec.PlatformActivity;

/**
 * 0 opens the developer page, 1 starts the ad SDKs, 2 flushes the pending events.
 */
public final class PlatformRunnable implements Runnable {
    private final PlatformActivity activity;
    private final byte kind;

    public PlatformRunnable(PlatformActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: activity.openDeveloperStore(); return;
            case 1: activity.initSdks(); return;
            default: activity.flushIfAlive();
        }
    }
}
