package com.elvovia.ad.internal.time;

import android.os.Handler;
import android.os.Looper;

public final class TimeoutTimer {
    public final Object lock = new Object();

    public final Object owner;
    public final long deadlineMillis;
    public final long delayMillis;
    public TimeoutCallback callback;
    public boolean dispatched = false;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checks every second whether ten seconds have passed since creation and, once they have,
     * calls `callback` a single time.
     * Call `cancel()` before that to drop the callback.
     */
    public TimeoutTimer(Object owner, TimeoutCallback callback) {
        this.owner = owner;
        // The deadline is fixed here at construction, 10 s ahead. Polling starts only when
        // schedule() is called. At 1 s steps, the callback fires on the first tick after the
        // deadline, up to about 1 s late.
        this.deadlineMillis = System.currentTimeMillis() + 10_000;
        this.delayMillis = 1_000;
        this.callback = callback;
    }

    public final void tick() {
        long now = System.currentTimeMillis();
        TimeoutCallback toNotify = null;
        synchronized (lock) {
            // The deadline is inclusive: a tick exactly at it still reschedules. Polling continues
            // only while a callback is set, so cancel() ends the loop at the next tick.
            if (deadlineMillis >= now) {
                // Not yet timed out; schedule next tick
                if (callback != null) {
                    schedule();
                }
                return;
            }
            if (callback == null) {
                // Either timed out and notifier was called, or cancelled.
                return;
            }
            // The callback is taken and cleared under the lock, so it fires at most once. It runs
            // after the lock is released.
            toNotify = callback;
            callback = null;
            dispatched = true;
        }
        toNotify.onTimeout();
    }

    /**
     * Cancels the timeout timer callback if it hasn't yet been dispatched/cancelled/timed out.
     *
     * @return true if the timer was cancelled; false if the timer had already been dispatched.
     */
    public final boolean cancel() {
        synchronized (lock) {
            // Once dispatched, cancel() returns false. A second cancel() before dispatch still
            // returns true.
            if (!dispatched) {
                callback = null;
                return true;
            }
            return false;
        }
    }

    public final void schedule() {
        // Posts to the main looper, so every tick and the callback run on the main thread.
        handler.postDelayed(this::tick, delayMillis);
    }
}
