package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics singleton as the event side sees it: events are logged on its handler, and those
 * logged before Firebase Analytics has started wait in queue.
 */
public class EventLogger {
    public static Analytics instance;
    public Handler handler;
    public WeakReference<Activity> activityRef;
    /** Receives the app events (remote_config, app_update_shown). */
    public EventSink listener;
    public final List<Runnable> queue = new ArrayList<>();

    public final Activity getOwner() {
        return activityRef == null ? null : activityRef.get();
    }

    public static void logEvent(Bundle params, String name) {
        Analytics logger = instance;
        if (logger == null || logger.handler == null) return;
        TaskRunnable task = new TaskRunnable(name, params, (byte) 7);
        if (logger.analytics == null) logger.queue.add(task);
        else logger.handler.post(task);
    }

    /** Posts the events logged before Firebase Analytics started. */
    public final void flushQueue() {
        if (handler == null) return;
        for (Runnable task : queue) handler.post(task);
        queue.clear();
    }
}
