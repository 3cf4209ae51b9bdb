package unnamed;

/**
 * Retries BaseAdController.showInterstitial(point) (kind 5).
 */
public final class IndexedRunnable implements Runnable {
    private final BaseAdController controller;
    private final int point;
    private final byte kind;

    public IndexedRunnable(BaseAdController controller, int point, byte kind) {
        this.controller = controller;
        this.point = point;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.showInterstitial(point);
    }
}
