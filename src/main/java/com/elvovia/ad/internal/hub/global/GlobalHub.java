/*
 * Routes SDK-wide events to registered components: logs, beacons and beacon events go to
 * EventUploaders, context invalidations go to ConfigRefreshers, and task results go to
 * BackgroundTaskManagers. Each dispatch method only decides and queues; the upload or refresh work
 * runs as a task submitted to the component's TaskExecutor. Consent and filter checks on shared
 * fields are done under the component's lock, and the task is submitted after the lock is
 * released. A consent status equal to 1 skips log uploads and context refreshes, while beacons are
 * filtered through isOptedOut.
 */
package com.elvovia.ad.internal.hub.global;

import com.elvovia.ad.internal.ConfigRefresher;
import com.elvovia.ad.internal.EventUploader;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.beacon.BeaconEvent;
import com.elvovia.ad.internal.bgtask.BackgroundTaskManager;
import com.elvovia.ad.internal.bgtask.BeaconEventSendTask;
import com.elvovia.ad.internal.bgtask.BeaconSendTask;
import com.elvovia.ad.internal.bgtask.LogSendTask;
import com.elvovia.ad.internal.bgtask.ResultHandlingTask;
import com.elvovia.ad.internal.bgtask.TaskExecutor;
import com.elvovia.ad.internal.bgtask.TaskObserver;
import com.elvovia.ad.internal.bgtask.TaskObserverNotifier;
import com.elvovia.ad.internal.bgtask.TaskResult;
import com.elvovia.ad.internal.context.InvalidationReason;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.tracking_data.GdprConsent;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GlobalHub {
    /**
     * Only ConfigRefresher instances are held here; each one is refreshed by dispatchContext.
     */
    public final CopyOnWriteArrayList<ConfigRefresher> contextListeners;
    public final CopyOnWriteArrayList bgTaskListeners;
    /**
     * dispatchLog, dispatchBeacon and dispatchBeaconEvent cast every entry to EventUploader, so
     * only uploaders can be registered here.
     */
    public final CopyOnWriteArrayList<BeaconListener> beaconListeners;
    public final CopyOnWriteArrayList logListeners;
    public final CopyOnWriteArrayList eventListeners;
    public final CopyOnWriteArrayList adListeners;
    public final CopyOnWriteArrayList<BackgroundTaskManager> taskListeners;

    public GlobalHub() {
        this.contextListeners = new CopyOnWriteArrayList<>();
        this.bgTaskListeners = new CopyOnWriteArrayList<>();
        this.beaconListeners = new CopyOnWriteArrayList<>();
        this.logListeners = new CopyOnWriteArrayList<>();
        this.eventListeners = new CopyOnWriteArrayList<>();
        this.adListeners = new CopyOnWriteArrayList<>();
        this.taskListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Reads each uploader's consent and minimum level under its lock, then submits a LogSendTask
     * with that uploader's request client and environment. A continue inside the synchronized
     * block releases the lock before the loop moves on.
     */
    public final void dispatchLog(ErrorFactory errorFactory) {
        for (BeaconListener listener : beaconListeners) {
            EventUploader uploader = (EventUploader) listener;
            synchronized (uploader.lock) {
                GdprConsent consent = uploader.gdprConsent;
                if (consent != null) {
                    Integer status = consent.status;
                    if (status != null && status.intValue() == 1) {
                        continue;
                    }
                }
                // Skip entries below the uploader's minimum log level
                if (uploader.minLogLevel.priority > errorFactory.level.priority) {
                    // Example: a minimum priority of 3 and an entry priority of 2 gives 3 > 2, so
                    // the entry is dropped; equal priorities are sent.
                    continue;
                }
            }
            uploader.taskExecutor.submit(new LogSendTask(errorFactory, uploader.requestClient, uploader.requestEnvironment));
        }
    }

    /**
     * Unlike dispatchLog, consent is checked through isOptedOut and not under the lock here. Every
     * uploader that is not opted out gets its own BeaconSendTask for the same beacon.
     */
    public final void dispatchBeacon(Beacon beacon) {
        for (BeaconListener listener : beaconListeners) {
            EventUploader uploader = (EventUploader) listener;
            if (!uploader.isOptedOut()) {
                uploader.taskExecutor.submit(new BeaconSendTask(beacon, uploader.requestClient, uploader.requestEnvironment));
            }
        }
    }

    /**
     * Same filtering as dispatchBeacon, but each uploader that passes queues a
     * BeaconEventSendTask.
     */
    public final void dispatchBeaconEvent(BeaconEvent beaconEvent) {
        for (BeaconListener listener : beaconListeners) {
            EventUploader uploader = (EventUploader) listener;
            if (!uploader.isOptedOut()) {
                uploader.taskExecutor.submit(new BeaconEventSendTask(beaconEvent, uploader.requestClient, uploader.requestEnvironment));
            }
        }
    }

    /**
     * Starts at most one refresh per refresher at a time. The isLoading flag is checked and set
     * inside the same lock, so two concurrent dispatches cannot both submit a refresh.
     */
    public final void dispatchContext(InvalidationReason reason) {
        for (ConfigRefresher refresher : contextListeners) {
            synchronized (refresher.lock) {
                GdprConsent consent = refresher.gdprConsent;
                Integer status;
                // Skip when opted out or a refresh is already running
                if (consent != null && (status = consent.status) != null && status.intValue() == 1 || refresher.isLoading) {
                    continue;
                }
                refresher.isLoading = true;
                // Clearing isLoaded marks the current configuration as not loaded while the
                // refresh is queued or running.
                refresher.isLoaded = false;
            }
            // The refresh task is built and submitted outside the lock, so the executor is not
            // called while the lock is held.
            refresher.taskExecutor.submit(refresher.createRefreshTask(reason));
        }
    }

    /**
     * For each manager, queues a ResultHandlingTask with the executor's callback, then posts a
     * TaskObserverNotifier to each observer's Handler, so every observer is notified on that
     * handler's thread.
     */
    public final void dispatchTask(TaskResult result) {
        for (BackgroundTaskManager manager : taskListeners) {
            TaskExecutor executor = manager.executor;
            executor.submit(new ResultHandlingTask(result, executor.callback));
            ArrayList observers = manager.observers;
            int size = observers.size();
            int index = 0;
            while (index < size) {
                TaskObserver observer = (TaskObserver) observers.get(index);
                index++;
                observer.handler.post(new TaskObserverNotifier(observer));
            }
        }
    }
}
