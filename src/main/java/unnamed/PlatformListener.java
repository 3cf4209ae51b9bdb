package unnamed;

import seltetec.PlatformActivity;

/**
 * Hands app events to the activity: mode 0 from analytics, mode 1 from the lifecycle tracker.
 */
public final class PlatformListener implements EventSink {
    private final PlatformActivity activity;
    private final byte mode;

    public PlatformListener(PlatformActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(PendingEvent event) {
        if (mode == 0) activity.dispatchAppEventFirst(event);
        else activity.dispatchAppEventSecond(event);
    }
}
