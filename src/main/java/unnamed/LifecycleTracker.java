/*
 * Attribution updates become JSON PendingEvents, and a dispatch is posted only when a listener is
 * set. The singleton is built once through init: its constructor registers the lifecycle callbacks
 * at once but defers Adjust's start to a posted main-thread task. Until that task runs, enqueue
 * buffers tasks in pendingTasks, and after it has run, enqueue posts them instead.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;

import games.spearmint.triplecrush.AdjustManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide Adjust tracker, created by the Application and again by a screen opened after
 * the last one's onDestroy cleared it. Adjust calls run on the main thread;
 * those enqueued before Adjust has started wait in pendingTasks. Attribution changes become
 * attribution_changed app events.
 */
public final class LifecycleTracker extends PendingEventDispatcher implements OnAttributionChangedListener {
    public final Application application;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AdjustManager.AdjustLifecycleCallbacks();
    public final List<Runnable> pendingTasks = new ArrayList<>();
    private boolean started;

    /**
     * Creates the tracker only when none exists, so a later call keeps the first instance and its
     * Application.
     */
    public static void init(Application app) {
        if (instance == null) instance = new LifecycleTracker(app);
    }

    private LifecycleTracker(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
        AdjustConfig config = new AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(this);
        source = config;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The constructor returns before Adjust starts; started is set before the drain, so a
        // drained task that calls enqueue is posted rather than added to the list being iterated.
        handler.post(() -> {
            Adjust.initSdk(config);
            started = true;
            for (Runnable task : pendingTasks) task.run();
            pendingTasks.clear();
        });
    }

    public void enqueue(Runnable task) {
        if (handler == null) return;
        if (started) handler.post(task);
        else pendingTasks.add(task);
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        JSONObject json = new JSONObject();
        try {
            // Null attribution fields become empty strings, so all five keys are always present in
            // the JSON.
            json.put("network", attribution.network == null ? "" : attribution.network);
            json.put("campaign", attribution.campaign == null ? "" : attribution.campaign);
            json.put("trackerName", attribution.trackerName == null ? "" : attribution.trackerName);
            json.put("adgroup", attribution.adgroup == null ? "" : attribution.adgroup);
            json.put("creative", attribution.creative == null ? "" : attribution.creative);
        } catch (JSONException e) {
            return;
        }
        pendingEvents.add(new PendingEvent("attribution_changed", json.toString()));
        // Without a listener the event stays in pendingEvents and no dispatch is posted.
        if (listener != null) post(new DispatchRunnable(this, (byte) 2));
    }
}
