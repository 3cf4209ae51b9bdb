/*
 * Value type holding one int group number as a MetadataItem; equals compares only that number and
 * hashCode returns it unchanged, so instances with equal groups are interchangeable in hash-based
 * collections.
 */
package unnamed;

public final class AlternateGroup implements MetadataItem {
    public final int group;

    public AlternateGroup(int group) {
        this.group = group;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlternateGroup)) {
            return false;
        }
        AlternateGroup other = (AlternateGroup) obj;
        return this.group == other.group;
    }

    @Override
    public final int hashCode() {
        return this.group;
    }

    @Override
    public final String toString() {
        return "Mp4AlternateGroup: " + this.group;
    }

}
