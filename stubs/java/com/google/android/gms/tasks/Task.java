// Stand-in for Google Play services' Task (com.google.android.gms.tasks): a small working task that completes once and runs its listeners on the main thread, as the real one does.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    synchronized boolean trySet(T result, Exception exception) {
        if (complete) return false;
        this.complete = true;
        this.result = result;
        this.exception = exception;
        return true;
    }

    void finish() {
        List<OnCompleteListener<T>> toRun;
        synchronized (this) {
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> l : toRun) mainThread.post(() -> l.onComplete(this));
    }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public synchronized Exception getException() { return exception; }

    /**
     * Returns null while the task is incomplete, whereas Google Play services throws
     * IllegalStateException.
     */
    public synchronized T getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) { listeners.add(listener); return this; }
        }
        mainThread.post(() -> listener.onComplete(this));
        return this;
    }

    /** As the real one, a listener tied to an activity is not called once that activity is destroyed. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Checks only whether the activity is destroyed when the listener runs, whereas Google
        // Play services removes the listener when the activity stops.
        return addOnCompleteListener(t -> { if (!activity.isDestroyed()) listener.onComplete(t); });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(t -> { if (t.isSuccessful()) listener.onSuccess(t.getResult()); });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(t -> { if (!t.isSuccessful()) listener.onFailure(t.getException()); });
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return onSuccessTask(Runnable::run, continuation);
    }

    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        return continueWithTask(executor, t -> t.isSuccessful() ? continuation.then(t.getResult()) : Tasks.forException(t.getException()));
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        addOnCompleteListener(t -> executor.execute(() -> {
            try {
                continuation.then(t).addOnCompleteListener(r -> {
                    if (r.isSuccessful()) next.setResult(r.getResult()); else next.setException(r.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next.getTask();
    }
}
