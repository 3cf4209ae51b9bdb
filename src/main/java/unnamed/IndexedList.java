package unnamed;

import java.util.RandomAccess;

/**
 * Implementing RandomAccess lets callers prefer index loops over iterators for this list.
 */
public abstract class IndexedList extends BaseList implements RandomAccess, Marker {
}
