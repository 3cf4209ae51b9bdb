/*
 * A live Set view of source that holds only the elements the predicate accepts. contains, size,
 * isEmpty and iterator consult source on every call, so they reflect later changes to it. Writes
 * pass through to source, with each added element first checked by Checks.checkArgument. clear,
 * removeAll and retainAll only ever remove accepted elements.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {

    public final ElementFilter predicate;
    public final Set source;

    public FilteredSet(Set source, ElementFilter predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object element) {
        Checks.checkArgument(predicate.apply(element));
        return source.add(element);
    }

    @Override
    public final boolean addAll(Collection on) {
        // Every element is checked before source.addAll runs.
        Iterator it = on.iterator();
        while (it.hasNext()) {
            Checks.checkArgument(predicate.apply(it.next()));
        }
        return source.addAll(on);
    }

    @Override
    public final void clear() {
        Iterable source = this.source;
        ElementFilter filter = this.predicate;
        // Random-access lists are compacted in one pass: rejected elements move to the front and
        // the tail is dropped. Example: [a,B,c,D] with B and D accepted becomes [a,c,c,D], and
        // subList(2,4).clear() leaves [a,c].
        if (source instanceof RandomAccess && source instanceof List) {
            List list = (List) source;
            int size = list.size();
            int pos = 0;
            int read = 0;
            while (read < size) {
                Object element = list.get(read);
                if (!filter.apply(element)) {
                    if (read > pos) {
                        // If the list refuses set, ListUtils.removeRemaining takes over from the
                        // current pos and read indices.
                        try {
                            list.set(pos, element);
                        } catch (IllegalArgumentException e) {
                            ListUtils.removeRemaining(list, filter, pos, read);
                            return;
                        } catch (UnsupportedOperationException e) {
                            ListUtils.removeRemaining(list, filter, pos, read);
                            return;
                        }
                    }
                    pos++;
                }
                read++;
            }
            list.subList(pos, list.size()).clear();
            return;
        }
        // Any other source removes accepted elements through its own iterator.
        Iterator<?> it = source.iterator();
        filter.getClass();
        while (it.hasNext()) {
            if (filter.apply(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object element) {
        boolean containsResult = false;
        Collection delegate = source;
        delegate.getClass();
        // A ClassCastException or NullPointerException from source counts as not contained.
        try {
            containsResult = delegate.contains(element);
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        // Membership needs both presence in source and acceptance by the predicate.
        return containsResult && predicate.apply(element);
    }

    @Override
    public final boolean containsAll(Collection on) {
        for (Object obj : on) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return SetUtils.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return SetUtils.setHashCode(this);
    }

    @Override
    public final boolean isEmpty() {
        Iterator it = source.iterator();
        ElementFilter filter = this.predicate;
        Checks.checkNotNull(filter, "predicate");
        while (it.hasNext()) {
            if (filter.apply(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(source.iterator(), predicate);
    }

    @Override
    public final boolean remove(Object element) {
        // contains short-circuits, so a rejected element is never passed to source.remove.
        return contains(element) && source.remove(element);
    }

    @Override
    public final boolean removeAll(Collection on) {
        Iterator it = source.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            Object e = it.next();
            // Elements the predicate rejects are kept even when on lists them.
            if (predicate.apply(e) && on.contains(e)) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public final boolean retainAll(Collection on) {
        Iterator it = source.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            Object e = it.next();
            // Only accepted elements missing from on are removed; rejected ones always stay.
            if (predicate.apply(e) && !on.contains(e)) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public final int size() {
        // Counts with a full scan, so the cost grows with the size of source, not of the view.
        Iterator it = source.iterator();
        int count = 0;
        while (it.hasNext()) {
            Object e = it.next();
            if (predicate.apply(e)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final Object[] toArray() {
        // Copies through the filtering iterator, so the array holds only accepted elements.
        return IteratorLists.toList(iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return IteratorLists.toList(iterator()).toArray(array);
    }
}
