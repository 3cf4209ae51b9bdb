/*
 * Captures a controller and a show point so showInterstitial(point) can run later from any
 * Runnable executor; the kind byte is not kept.
 */
package unnamed;

/**
 * Retries BaseAdController.showInterstitial(point) (kind 5).
 */
public final class IndexedRunnable implements Runnable {
    private final BaseAdController controller;
    private final int point;

    public IndexedRunnable(BaseAdController controller, int point, byte kind) {
        this.controller = controller;
        this.point = point;
    }

    @Override
    public void run() {
        controller.showInterstitial(point);
    }
}
