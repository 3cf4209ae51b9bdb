package unnamed;

/**
 * Receives app events.
 */
public interface EventSink {
    void accept(PendingEvent event);
}
