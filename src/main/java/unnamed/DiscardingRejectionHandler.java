/*
 * When installed on a ThreadPoolExecutor, this makes the executor drop tasks it cannot accept
 * without a word. The executor's default abort policy would throw RejectedExecutionException
 * instead.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable ignored, ThreadPoolExecutor executor) {
        /* no-op: rejected tasks are dropped */
    }
}
