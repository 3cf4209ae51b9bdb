/*
 * Continuation frame for SuspendingTask.execute. On resume it stores the result, sets the sign bit
 * of suspendFlags, and re-enters the delegate with itself.
 */
package unnamed;

public final class SuspendWrapper extends BaseContinuation {
    public SuspendingTask machine;
    public TaskScope scope;
    public final SuspendingTask delegate;
    public Object result;
    public int suspendFlags;

    public SuspendWrapper(SuspendingTask delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.delegate.execute(this);
    }
}
