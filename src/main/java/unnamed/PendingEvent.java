package unnamed;

/**
 * An event kept until it can be delivered.
 */
public final class PendingEvent extends AppEvent {
    public PendingEvent(String type, String data) {
        super(type, data);
    }
}
