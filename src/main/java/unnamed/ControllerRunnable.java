package unnamed;

/**
 * Runs after a reward-related fullscreen ad has closed (kind 0): grants the pending reward, as a
 * rewarded show (point 5) when the ad stood in for a rewarded one, then resets the state and lets
 * the banner come back.
 */
public final class ControllerRunnable implements Runnable {
    private final BaseAdController controller;

    public ControllerRunnable(BaseAdController controller, byte kind) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.rewardPending) {
            controller.rewardPending = false;
            controller.showInterstitial(controller.adLoading ? 5 : 1);
        }
        controller.resetState();
        controller.onAdClosed();
    }
}
