package unnamed;

/**
 * Empty marker of read-only lists such as IndexedList.
 */
public interface Marker {
}
