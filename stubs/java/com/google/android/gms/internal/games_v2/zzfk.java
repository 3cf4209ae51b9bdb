// Stand-in for Play Games Services v2's snapshots client (zzfk): one saved game kept in memory, with a conflict a caller may set.
package com.google.android.gms.internal.games_v2;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.SnapshotCommit;

public final class zzfk {
    /** The saved game (null when none), and a server copy that conflicts with it (null when none). */
    public static volatile byte[] saved;
    public static volatile byte[] conflicting;
    public final zzfk a = this;

    /** Opens the saved game; without one, creates it only when asked to. */
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> b(boolean createIfNotFound) {
        if (conflicting != null) {
            SnapshotEntity remote = snapshot(conflicting);
            return Tasks.forResult(new SnapshotsClient.DataOrConflict<>(null, new SnapshotsClient.SnapshotConflict("conflict", remote)));
        }
        if (saved == null && !createIfNotFound) return Tasks.forException(new IllegalStateException("Snapshot not found"));
        return Tasks.forResult(new SnapshotsClient.DataOrConflict<>(snapshot(saved == null ? new byte[0] : saved), null));
    }

    /** Discards and closes an opened snapshot. */
    public void a(Snapshot snapshot) { }

    /** Resolves a conflict with the given contents. */
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> a(SnapshotCommit commit) {
        saved = commit.contents.f1();
        conflicting = null;
        return Tasks.forResult(new SnapshotsClient.DataOrConflict<>(snapshot(saved), null));
    }

    /** Commits an opened snapshot. */
    public Task<Snapshot> c(Snapshot snapshot, SnapshotMetadataChange change) {
        saved = snapshot.b1().f1();
        return Tasks.forResult(snapshot);
    }

    private static SnapshotEntity snapshot(byte[] data) {
        return new SnapshotEntity(new SnapshotMetadataEntity("save"), new SnapshotContents(data));
    }
}
