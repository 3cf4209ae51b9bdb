package unnamed;

import seltetec.PlayGamesHelper;

/**
 * Runs the Play Games client setup on the main thread.
 */
public final class HelperRunnable implements Runnable {
    private final PlayGamesHelper helper;

    public HelperRunnable(PlayGamesHelper helper, byte kind) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.initGamesClients();
    }
}
