package unnamed;

/**
 * Empty marker for the source passed to ViewEventListener.
 */
public interface ViewEventSource {
}
