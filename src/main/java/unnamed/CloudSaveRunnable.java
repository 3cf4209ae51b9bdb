package unnamed;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.charset.StandardCharsets;

import seltetec.PlayGamesHelper;

/**
 * Cloud save: opens the saved game (creating it when missing), writes the JSON as UTF-8 and
 * commits it. A conflicting save is left for the next cloud restore to resolve.
 */
public final class CloudSaveRunnable implements Runnable, OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    private final PlayGamesHelper helper;
    private final String json;

    public CloudSaveRunnable(PlayGamesHelper helper, String json, byte kind) {
        this.helper = helper;
        this.json = json;
    }

    @Override
    public void run() {
        if (!helper.signedIn || helper.playersClient == null) return;
        helper.playersClient.b(true).addOnSuccessListener(this);
    }

    @Override
    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
        Snapshot snapshot = result.a();
        if (snapshot == null || helper.playersClient == null) return;
        snapshot.b1().g1(json.getBytes(StandardCharsets.UTF_8));
        helper.playersClient.c(snapshot, new SnapshotMetadataChange.Builder().a());
    }
}
