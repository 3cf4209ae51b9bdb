/*
 * Continuation object that stores resume results and the label for its owner SuspendingMachine,
 * which resumes through execute.
 */
package unnamed;

public final class SuspendLambda extends ContinuationImpl {

    public SuspendingMachine receiver;

    public StateHolder sender;

    public final SuspendingMachine owner;

    public boolean flag;

    public Object result;

    public int label;

    public SuspendLambda(final SuspendingMachine owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Records the result, sets the top bit of label, then passes itself back to the owner's
     * execute.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(false, this);
    }
}
