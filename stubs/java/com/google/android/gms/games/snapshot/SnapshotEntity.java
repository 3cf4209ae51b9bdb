// Stand-in for Play Games Services v2's SnapshotEntity.
package com.google.android.gms.games.snapshot;

public final class SnapshotEntity implements Snapshot {
    private final SnapshotMetadataEntity metadata;
    private final SnapshotContents contents;

    public SnapshotEntity(SnapshotMetadataEntity metadata, SnapshotContents contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public SnapshotMetadataEntity E0() { return metadata; }

    @Override
    public SnapshotContents b1() { return contents; }
}
