/*
 * Continuation with two fixed behaviors chosen by a kind byte. Kind 0 acts as an already-finished
 * continuation: asking for its context or resuming it throws. Any other kind has the empty context
 * and ignores every result passed to resumeWith.
 */
package unnamed;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation COMPLETED = new EmptyContinuation((byte) 0);
    public static final EmptyContinuation EMPTY = new EmptyContinuation((byte) 1);

    /**
     * Only 0 means completed; every other value, as in EMPTY, takes the default branch.
     */
    public final byte kind;

    public EmptyContinuation(byte kind) {
        this.kind = kind;
    }

    private final void discard(Object obj) {
    }

    @Override
    public final CoroutineContext getContext() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyCoroutineContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "This continuation is already complete";
            default:
                // Non-zero kinds use Object's default class-and-hash text.
                return super.toString();
        }
    }
}
