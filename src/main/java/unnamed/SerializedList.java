/*
 * Serialized form of a list; readResolve replaces each deserialized instance with an ImmutableList
 * copied from elements.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedList implements Serializable {
    private static final long serialVersionUID = 0L;
    public final Object[] elements;

    public SerializedList(Object[] elements) {
        this.elements = elements;
    }

    public Object readResolve() {
        return ImmutableList.copyOf(this.elements);
    }
}
