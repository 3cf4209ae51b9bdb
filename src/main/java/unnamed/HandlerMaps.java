/*
 * Copies the four handler maps of a SnapshotCommit into new HashMaps, so that later changes to the
 * commit's maps do not show up here.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerMaps {
    public final HashMap deserializers;
    public final HashMap serializers;
    public final HashMap converters;
    public final HashMap validators;

    public HandlerMaps(SnapshotCommit commit) {
        // Each source is cast to HashMap, so a commit holding another Map type throws
        // ClassCastException. The copies are shallow, and keys and values stay shared.
        this.serializers = new HashMap((HashMap) commit.serializers);
        this.deserializers = new HashMap((HashMap) commit.deserializers);
        this.validators = new HashMap((HashMap) commit.validators);
        this.converters = new HashMap((HashMap) commit.converters);
    }
}
