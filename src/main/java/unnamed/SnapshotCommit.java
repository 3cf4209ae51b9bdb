/*
 * Carries the snapshot contents for a conflict resolution in a public final field that the
 * constructor sets once.
 */
package unnamed;

import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

/**
 * The arguments of a snapshot conflict resolution.
 */
public final class SnapshotCommit {
    public final SnapshotContents contents;

    public SnapshotCommit(String conflictId, String snapshotId, SnapshotMetadataChangeEntity change, SnapshotContents contents, byte kind) {
        this.contents = contents;
    }
}
