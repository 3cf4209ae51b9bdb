// Stand-in for Play Games Services v2's SnapshotMetadataEntity.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataEntity {
    /** Unique name, cover image, description, played time and progress value. */
    public String h;
    public Bitmap i;
    public String l;
    public Long n = -1L;
    public Long r = -1L;

    public SnapshotMetadataEntity(String uniqueName) { this.h = uniqueName; }
}
