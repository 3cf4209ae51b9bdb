/*
 * Continuation state for a suspending collect on a flow; on resumption it saves the result and
 * calls collect again with itself, so the call continues from its saved state.
 */
package unnamed;

public final class CollectSuspendImpl extends ContinuationImpl {
   public Object result;
   public int label;
   public ValueCollector collector;
   public final CollectableFlow flow;

   public CollectSuspendImpl(CollectableFlow flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the continuation as resumed
      label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
