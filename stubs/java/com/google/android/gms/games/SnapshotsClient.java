// Stand-in for Play Games Services v2's SnapshotsClient result types.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.SnapshotEntity;

public final class SnapshotsClient {
    public static final class DataOrConflict<T> {
        private final T data;
        public final SnapshotConflict b;

        public DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.b = conflict;
        }

        /** The data, when there is no conflict. */
        public T a() { return data; }

        /** Whether there is a conflict. */
        public boolean b() { return b != null; }
    }

    public static final class SnapshotConflict {
        public final String a;
        public final SnapshotEntity b;

        public SnapshotConflict(String conflictId, SnapshotEntity conflictingSnapshot) {
            this.a = conflictId;
            this.b = conflictingSnapshot;
        }
    }
}
