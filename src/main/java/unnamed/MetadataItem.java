package unnamed;

/**
 * Empty marker for a media metadata entry (AlternateGroup, Scte35SpliceCommand).
 */
public interface MetadataItem {
}
