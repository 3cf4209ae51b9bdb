/*
 * Map entry keyed by a zzgg that belongs to an EntryMap. Entries sort by key order and compare
 * equal to any Map.Entry with an equal key and value. A value can change only after the owner's
 * mutability check.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgg;

import java.util.Map;

public final class FieldEntry implements Map.Entry, Comparable {
    public final zzgg key;
    public Object value;
    public final EntryMap owner;

    public FieldEntry(EntryMap owner, zzgg key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.key.compareTo(((FieldEntry) obj).key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            zzgg ownKey = this.key;
            Object otherKey = entry.getKey();
            if ((ownKey == null ? otherKey == null : ownKey.equals(otherKey)) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()))) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        zzgg entryKey = this.key;
        int hashCode = entryKey == null ? 0 : entryKey.hashCode();
        Object obj = this.value;
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Runs before the write, so if the owner rejects the change the stored value stays as it
        // was.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        return Strings.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
