/*
 * Immutable value holding the gdprApplies flag and the TC string, each null when its preference
 * key is absent. Equality and hash compare both fields null-safely, so the watcher can tell
 * whether a reread actually changed anything.
 */
package com.elvovia.ad.internal.tracking_data;

import java.util.Objects;

public final class GdprConsent {
    public final Integer gdprApplies;
    public final String tcString;

    public GdprConsent(Integer gdprApplies, String tcString) {
        this.gdprApplies = gdprApplies;
        this.tcString = tcString;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GdprConsent)) return false;
        var that = (GdprConsent) o;
        return Objects.equals(this.gdprApplies, that.gdprApplies) && Objects.equals(this.tcString, that.tcString);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.gdprApplies, this.tcString);
    }
}
