/*
 * An abstract AbstractList base that declares RandomAccess and Marker.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class IndexedList extends AbstractList implements RandomAccess, Marker {
}
