/*
 * Wraps one object, taking a holder from a shared static pool when one is available. obtain polls
 * under the pool's lock or creates a new holder, then sets the value; equals and hashCode delegate
 * to it, so it must be non-null.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledHolder {
    public Object value;
    public static final ArrayDeque pool = new ArrayDeque(0);

    public static PooledHolder obtain(Object value) {
        PooledHolder holder;

        synchronized (pool) {
            holder = (PooledHolder) pool.poll();
        }
        if (holder == null) holder = new PooledHolder();
        holder.value = value;

        return holder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PooledHolder) {
            PooledHolder pooledholder = (PooledHolder) obj;
            if (this.value.equals(pooledholder.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
