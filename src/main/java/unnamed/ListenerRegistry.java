/*
 * Thread-safe registry of per-key lists of ListenerEntry objects, with keyOrder recording which
 * keys findMatching visits and in what order. getOrCreateList adds a key to that order and creates
 * its list on demand; put replaces a key's value and takes the key out of the order, so its
 * entries are skipped until getOrCreateList is called for it again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ListenerRegistry {
    public final HashMap listenersByKey;
    public final ArrayList keyOrder;

    /**
     * Both variants build the same empty map and list; only creation order differs.
     */
    public ListenerRegistry(byte variant) {
        switch (variant) {
            case 1:
                this.keyOrder = new ArrayList();
                this.listenersByKey = new HashMap();
                break;
            default:
                this.listenersByKey = new HashMap();
                this.keyOrder = new ArrayList();
                break;
        }
    }

    public final synchronized void put(Object value, String key) {
        // A null value throws NullPointerException before anything changes; the stored value must
        // be a List for later getOrCreateList calls on that key.
        Objects.requireNonNull(value);
        this.listenersByKey.put(key, value);
        this.keyOrder.remove(key);
    }

    public final synchronized List getOrCreateList(String key) {
        if (!this.keyOrder.contains(key)) {
            this.keyOrder.add(key);
        }

        List listenerEntries = (List) this.listenersByKey.get(key);
        if (listenerEntries == null) {
            listenerEntries = new ArrayList();
            this.listenersByKey.put(key, listenerEntries);
        }

        // The list is returned live, so entries added to it later are seen by findMatching.
        return listenerEntries;
    }

    public final synchronized ArrayList findMatching(Class eventClass, Class listenerClass) {
        ArrayList result = new ArrayList();

        for (Object keyObj : this.keyOrder) {
            String key = (String) keyObj;
            List entries = (List) this.listenersByKey.get(key);
            if (entries != null) {
                for (ListenerEntry entry : (List<ListenerEntry>) entries) {
                    // Keeps an entry when its event type is eventClass or a supertype and its
                    // listener type is listenerClass or a subtype; each listener type appears
                    // once, in first-found order.
                    boolean matches = entry.eventType.isAssignableFrom(eventClass) && listenerClass.isAssignableFrom(entry.listenerType);
                    if (matches && !result.contains(entry.listenerType)) {
                        result.add(entry.listenerType);
                    }
                }
            }
        }

        return result;
    }
}
