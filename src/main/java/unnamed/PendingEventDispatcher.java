package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * The lifecycle tracker as its event side sees it: app events wait in pendingEvents until a
 * listener is set.
 */
public class PendingEventDispatcher {
    public static LifecycleTracker instance;
    public Handler handler;
    public EventSink listener;
    public Object source;
    public final ArrayList<PendingEvent> pendingEvents = new ArrayList<>();

    public final void post(Runnable r) {
        Handler h = handler;
        if (h != null) h.post(r);
    }
}
