package unnamed;

public interface ValueProvider {
    /**
     * Returns a pending result rather than a ready value.
     */
    PendingResult call();
}
