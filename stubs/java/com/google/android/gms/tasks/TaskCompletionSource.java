// Stand-in for Google Play services' TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() { return task; }

    public void setResult(T result) {
        if (!task.trySet(result, null)) throw new IllegalStateException("Task is already complete");
        task.finish();
    }

    public void setException(Exception e) {
        if (!task.trySet(null, e)) throw new IllegalStateException("Task is already complete");
        task.finish();
    }
}
