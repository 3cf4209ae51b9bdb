/*
 * Holds the resume state of a suspended SuspendEmitter.emit call. On resumption it records the
 * result, sets the sign bit of label and calls emit again, passing itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends ContinuationImpl {
    public final SuspendEmitter owner;
    public Object result;
    public int label;

    public EmitContinuation(SuspendEmitter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.owner.emit(null, this);
    }
}
