/*
 * Reads a ConfigSnapshot from storage through one shared task, so concurrent callers share a
 * single read. getOrStartFetch starts the read on the executor or reuses the current one.
 * readFromStorage returns a successful result at once, otherwise waits up to five seconds through
 * await and gives null on failure. storeConfigTask chains two steps on the same executor.
 * fetchTask is guarded by the instance lock.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps the task that reads the config from storage and waits for it when the config is needed.
 */
public final class ConfigReader {

  public final Executor executor;
  public final ConfigStorage fetchCallable;
  /**
   * Null until the first getOrStartFetch; replaced only after the read ends without success.
   */
  public Task<ConfigSnapshot> fetchTask;
  public static final HashMap instances = new HashMap<>();
  public static final InlineExecutor directExecutor = new InlineExecutor((byte) 2);

  public ConfigReader(Executor executor, ConfigStorage fetchCallable) {
    this.executor = executor;
    this.fetchCallable = fetchCallable;
    this.fetchTask = null;
  }

  /**
   * Blocks the caller until the task succeeds, fails or is cancelled, for at most five seconds. On
   * success it returns the result; otherwise the task's exception is wrapped in
   * ExecutionException.
   */
  public static Object await(Task task) throws InterruptedException, ExecutionException, TimeoutException {
    TaskLatchListener taskLatchListener = new TaskLatchListener();
    task.addOnSuccessListener(directExecutor, taskLatchListener);
    task.addOnFailureListener(directExecutor, taskLatchListener);
    task.addOnCanceledListener(directExecutor, taskLatchListener);
    if (!taskLatchListener.latch.await(5L, TimeUnit.SECONDS)) {
      throw new TimeoutException("Task await timed out.");
    }
    if (task.isSuccessful()) {
      return task.getResult();
    }
    throw new ExecutionException(task.getException());
  }

  public final synchronized Task getOrStartFetch() {
    Task<ConfigSnapshot> configTask = fetchTask;
    // A pending or successful task is reused, while a failed or cancelled one is replaced so the
    // next caller retries the read.
    if (configTask == null || (configTask.isComplete() && !fetchTask.isSuccessful())) {
      fetchTask = Tasks.call(executor, new StorageReadCallable(fetchCallable, (byte) 0));
    }
    return fetchTask;
  }

  public final ConfigSnapshot readFromStorage() {
    synchronized (this) {
      // Fast path under the lock, so a finished read never blocks.
      if (fetchTask != null && fetchTask.isSuccessful()) {
        return fetchTask.getResult();
      }
    }
    try {
      // The wait runs outside the lock, so other threads can still enter the synchronized methods
      // meanwhile.
      return (ConfigSnapshot) await(getOrStartFetch());
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e);
      return null;
    }
  }

  /**
   * The continuation runs only if DispatchCallable succeeds, and the returned task ends with the
   * first failure or the continuation's result.
   */
  public final Task storeConfigTask(ConfigSnapshot config) {
    return Tasks.call(executor, new DispatchCallable(this, config, (byte) 1))
        .onSuccessTask(executor, new DispatchContinuation(this, config, (byte) 3));
  }
}
