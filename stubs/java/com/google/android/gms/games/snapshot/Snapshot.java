// Stand-in for Play Games Services v2's Snapshot.
package com.google.android.gms.games.snapshot;

public interface Snapshot {
    SnapshotContents b1();
}
