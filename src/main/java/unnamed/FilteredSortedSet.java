/*
 * Sorted view over a source set that shows only the elements a predicate accepts. Range views wrap
 * the same range of the source with the same predicate, so filtering stays lazy, and the
 * comparator comes straight from the source. first scans forward for a match, while last walks
 * backward through ever smaller head sets.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public final Comparator comparator() {
        return ((SortedSet) this.source).comparator();
    }

    public final Object first() {
        Iterator iterator = this.source.iterator();
        // getClass calls serve as null checks that throw NullPointerException before the scan
        // starts.
        iterator.getClass();
        ElementFilter predicate = this.predicate;
        predicate.getClass();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (predicate.apply(next)) {
                return next;
            }
        }
        // Reached only when no element passes the predicate.
        CollectionErrors.noSuchElement();
        return null;
    }

    public final SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.source).headSet(obj), this.predicate);
    }

    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.source;
        // Each pass takes the largest remaining element and, if it fails, narrows to elements
        // strictly below it. With {1,2,3} and an even-only filter it checks 3 and then returns 2.
        // If nothing matches, last on the empty head set throws NoSuchElementException.
        while (true) {
            Object last = sortedSet.last();
            if (this.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    public final SortedSet subSet(Object obj, Object obj2) {
        return new FilteredSortedSet(((SortedSet) this.source).subSet(obj, obj2), this.predicate);
    }

    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.source).tailSet(obj), this.predicate);
    }

    public FilteredSortedSet(Set set, ElementFilter predicate) {
        super(set, predicate);
    }
}
