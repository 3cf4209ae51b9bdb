/*
 * Collects flow values for one of two targets chosen by flags. Flag 0 asks a SuspendingMachine to
 * refresh unless its state already holds a FinalState. Any other flag stores a StateSnapshot on a
 * Synchronizer, resets it if flagged, and applies the snapshot's config under the GENERAL
 * category. Both paths return the suspension marker when the call suspends and Unit otherwise.
 */
package unnamed;

public final class FlowEmitter implements FlowCollector {
    public final Object source;
    public final byte flags;

    public FlowEmitter(Object source, byte flags) {
        this.flags = flags;
        this.source = source;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object suspended = CoroutineState.COROUTINE_SUSPENDED;
        switch (this.flags) {
            case 0:
                Unit details = (Unit) value;
                SuspendingMachine machine = (SuspendingMachine) this.source;
                if (!(machine.state.value() instanceof FinalState)) {
                    Object result = machine.refresh(true, continuation);
                    return result == suspended ? result : Unit.INSTANCE;
                }
                break;
            default:
                StateSnapshot snapshot = (StateSnapshot) value;
                Synchronizer strategy = (Synchronizer) this.source;
                strategy.lastSnapshot = snapshot;
                if (strategy.needsReset) {
                    // Clearing the flag before calling reset means each needsReset request
                    // triggers one reset.
                    strategy.needsReset = false;
                    strategy.reset();
                }
                Object result2 = strategy.apply(snapshot.config.value, UpdateCategory.GENERAL, continuation);
                return result2 == suspended ? result2 : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
