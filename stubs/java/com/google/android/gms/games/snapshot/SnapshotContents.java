// Stand-in for Play Games Services v2's SnapshotContents: the bytes of a saved game.
package com.google.android.gms.games.snapshot;

public final class SnapshotContents {
    private byte[] data;

    public SnapshotContents(byte[] data) { this.data = data; }

    /** Reads the whole contents. */
    public byte[] f1() { return data.clone(); }

    /** Replaces the contents. */
    public boolean g1(byte[] content) {
        data = content.clone();
        return true;
    }
}
