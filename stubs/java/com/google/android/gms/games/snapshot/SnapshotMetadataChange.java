// Stand-in for Play Games Services v2's SnapshotMetadataChange and its Builder.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
    public static final class Builder {
        public String a;
        public Long b;
        public Long c;
        public Bitmap d;

        public SnapshotMetadataChangeEntity a() { return new SnapshotMetadataChangeEntity(); }
    }
}
