package unnamed;

/**
 * A lifecycle call on the current ad controller: 9 on resume, 5 on pause.
 */
public final class AdManagerCall implements Runnable {
    private final byte kind;

    public AdManagerCall(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseAdController controller = AdManagerHolder.adManager;
        if (controller == null) return;
        if (kind == 9) controller.showBanner();
        else controller.onHidden();
    }
}
