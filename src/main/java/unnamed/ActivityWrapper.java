package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import dev.axmol.lib.AxmolActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base game activity on the engine's activity: main-thread posting, and analytics events routed to
 * Firebase and Adjust. Events raised before analytics has started wait in pendingEvents.
 */
public abstract class ActivityWrapper extends AxmolActivity {
    /** Adjust event tokens by lower-cased event name; names with no token send nothing to Adjust. */
    private static final Map<String, String> ADJUST_TOKENS = new HashMap<>();
    static {
        String[] table = {
            "level_completed", "kuyg5z", "level_2_completed", "jta47s", "level_5_completed", "wspcoz",
            "level_10_completed", "xba3y3", "level_20_completed", "n28hw4", "level_25_completed", "wf1ymm",
            "level_35_completed", "e6vd66", "level_50_completed", "q487b2", "level_100_completed", "s5rkzq",
            "level_250_completed", "9jywfs", "level_500_completed", "4p3t6z", "level_1000_completed", "as0ykw",
            "interstitial_ad_view", "bk6tuv", "rewarded_ad_view", "n1u7vr", "iap_success", "jmeh5y",
            "iap_first", "6mzfi1", "video_10", "3n3cgr", "fs_ad_view_20", "sp0fwf", "retention_5days", "eb0c3d",
            // Placeholder tokens: the events below have no token in the tree.
            "level_completed_5x", "lc5x00", "interstitial_ad_view_5x", "iv5x00", "rewarded_ad_view_5x", "rv5x00",
            "fs_ad_view_30", "fs3000",
        };
        for (int i = 0; i < table.length; i += 2) ADJUST_TOKENS.put(table[i], table[i + 1]);
    }

    protected Handler handler = new Handler(Looper.getMainLooper());
    public List<PendingEvent> pendingEvents = new ArrayList<>();

    public void post(Runnable runnable) {
        if (handler != null) handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        if (handler != null) handler.postDelayed(runnable, delayMs);
    }

    /** Logs a game event 300 ms later on the main thread (ActionRunner kind 0). */
    public void trackEvent(String event, String params) {
        postDelayed(new ActionRunner(this, event, params, (byte) 0), 300);
    }

    /** Replays the buffered events through trackEvent once. */
    public void flushPendingEvents() {
        List<PendingEvent> events = new ArrayList<>(pendingEvents);
        pendingEvents.clear();
        for (PendingEvent e : events) trackEvent(e.getType(), e.getData());
    }

    public void dispatchAdjustEvent(String event) {
        String token = ADJUST_TOKENS.get(event.toLowerCase(Locale.ROOT));
        if (token != null && LifecycleTracker.instance != null) {
            LifecycleTracker.instance.enqueue(new DeferredCallRunnable(token, (byte) 0));
        }
    }

    public abstract void requestNotifPermission();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy clears the process-wide tracker; a screen reopened in the same process makes it again.
        LifecycleTracker.init(getApplication());
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
