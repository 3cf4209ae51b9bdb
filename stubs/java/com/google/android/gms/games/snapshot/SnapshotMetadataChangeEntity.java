// Stand-in for Play Games Services v2's SnapshotMetadataChangeEntity.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChangeEntity extends SnapshotMetadataChange {
    SnapshotMetadataChangeEntity() { }
}
