/*
 * Serialization proxy for a map. writeExternal writes a zero flags byte, the entry count, and then
 * each key followed by its value. readExternal reads these back into a MapBuilder, and readResolve
 * returns the built map in place of this object.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Map;

public final class MapSerializationProxy implements Externalizable {
    private static final long serialVersionUID = 0;
    public MapBuilder map;

    /**
     * Java serialization calls this after readExternal, so the caller receives the map, not the
     * proxy.
     */
    private final Object readResolve() {
        return this.map;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        input.getClass();
        byte flags = input.readByte();
        // Only flags value 0 is accepted; any other value throws InvalidObjectException.
        if (flags == 0) {
            int size = input.readInt();
            // A negative count goes to failIllegal and builds no map; a count of 0 yields an empty
            // built map.
            if (size >= 0) {
                MapBuilder builder = new MapBuilder(size);
                for (int i = 0; i < size; i++) {
                    // Each key is read before its value, matching the order writeExternal uses.
                    Object key = input.readObject();
                    builder.put(key, input.readObject());
                }
                this.map = builder.build();
                return;
            }
            Checks.failIllegal(size, "Illegal size value: ");
            return;
        }
        throw new InvalidObjectException(TextUtil.prefixed(flags, "Unsupported flags value: "));
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.getClass();
        output.writeByte((int) ((byte) 0));
        output.writeInt(this.map.size);
        Iterator<Map.Entry> it = ((MapBuilderEntries) this.map.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry next = it.next();
            output.writeObject(next.getKey());
            output.writeObject(next.getValue());
        }
    }
}
