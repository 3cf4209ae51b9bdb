/*
 * Executor adapter that wraps each submitted task with fixed priority, ordering and index values
 * before passing it to a ThreadPoolExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolExecutorWrapper implements Executor {
   public final ThreadPoolExecutor pool;
   public final int priority;
   public final boolean ordered;
   public final int index;

   public ThreadPoolExecutorWrapper(ThreadPoolExecutor pool, int priority, boolean ordered, int index) {
      this.pool = pool;
      this.priority = priority;
      this.ordered = ordered;
      this.index = index;
   }

   @Override
   public final void execute(Runnable task) {
      // Every task gets the same three settings from this wrapper, so tasks sent through one
      // instance share them.
      PoolTask wrapped = new PoolTask(this.priority, this.ordered, this.index, task);
      this.pool.execute(wrapped);
   }
}
