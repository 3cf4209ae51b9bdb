// Stand-in for Play Games Services v2's SnapshotMetadataChange and its Builder.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
    public final String description;
    public final Long playedTimeMillis;
    public final Long progressValue;
    public final Bitmap coverImage;

    SnapshotMetadataChange(Builder b) {
        this.description = b.a;
        this.playedTimeMillis = b.b;
        this.progressValue = b.c;
        this.coverImage = b.d;
    }

    public static final class Builder {
        public String a;
        public Long b;
        public Long c;
        public Bitmap d;

        public SnapshotMetadataChangeEntity a() { return new SnapshotMetadataChangeEntity(this); }
    }
}
