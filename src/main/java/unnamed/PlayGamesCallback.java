/*
 * Handles Play Games sign-in and saved-game task results, with the mode byte picking what
 * onSuccess does. A successful authentication, in onComplete or in mode 0 of onSuccess, sets
 * helper.signedIn, loads the current player and syncs achievements for helper.currentLevel. Other
 * modes post a Snapshot's contents as UTF-8 text to the Axmol thread, then pass it to
 * helper.playersClient. then unwraps an opened snapshot or commits a conflict resolution.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.internal.games_v2.zzfk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import dev.axmol.lib.AxmolEngine;

import seltetec.PlayGamesHelper;

import java.nio.charset.StandardCharsets;

public final class PlayGamesCallback implements OnSuccessListener, SuccessContinuation, OnCompleteListener {
    /**
     * 0 makes onSuccess treat its result as an AuthenticationResult; every other value treats it
     * as a Snapshot.
     */
    public final byte mode;
    public final PlayGamesHelper helper;

    public PlayGamesCallback(PlayGamesHelper helper, byte mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void onComplete(Task task) {
        PlayGamesHelper helper = this.helper;
        Activity activity = helper.currentActivity();
        // Without a current activity or a sign-in client, the task's result is dropped.
        if (activity == null || helper.signInClient == null) {
            return;
        }

        if (task.isSuccessful() && task.getResult() != null && ((AuthenticationResult) task.getResult()).a) {
            helper.signedIn = true;
            helper.loadCurrentPlayer();
            PlayGamesHelper.syncAchievements(activity, helper.currentLevel);
        } else {
            // Any other outcome calls helper.signInClient.a.N() and listens with a new mode-0
            // instance for success and a PlayTaskListener for failure, so a later success takes
            // the onSuccess path.
            helper.signInClient.a.N().addOnSuccessListener(new PlayGamesCallback(helper, (byte) 0)).addOnFailureListener(new PlayTaskListener((byte) 7));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        PlayGamesHelper helper = this.helper;
        switch (this.mode) {
            case 0: {
                AuthenticationResult res = (AuthenticationResult) result;
                Activity activity = helper.currentActivity();
                // A current activity and an authenticated result are required here. Unlike
                // onComplete, the sign-in client is not checked.
                if (activity != null && res.a) {
                    helper.signedIn = true;
                    helper.loadCurrentPlayer();
                    PlayGamesHelper.syncAchievements(activity, helper.currentLevel);
                }
                break;
            }
            default: {
                Snapshot snapshot = (Snapshot) result;
                try {
                    byte[] data = snapshot.b1().f1();
                    if (data.length > 0) {
                        String jsonData = new String(data, StandardCharsets.UTF_8);
                        // The text is handled on the Axmol thread through DeferredCallRunnable
                        // mode 5.
                        AxmolEngine.runOnAxmolThread(new DeferredCallRunnable(jsonData, (byte) 5));
                    }
                } catch (Exception e) {
                    // A snapshot that cannot be read restores nothing.
                } finally {
                    // Runs whether reading succeeded, failed or found no data; with no players
                    // client, the snapshot is not passed on.
                    zzfk pc = helper.playersClient;
                    if (pc != null) {
                        pc.a(snapshot);
                    }
                }
                break;
            }
        }
    }

    /**
     * Yields a task holding a Snapshot: the opened one when there is no conflict or the conflict
     * object is null, otherwise the task from committing a resolution.
     */
    @Override
    public final Task then(Object result) {
        SnapshotsClient.DataOrConflict dataOrConflict = (SnapshotsClient.DataOrConflict) result;
        if (!dataOrConflict.b()) {
            return Tasks.forResult((Snapshot) dataOrConflict.a());
        }
        if (dataOrConflict.b()) {
            SnapshotsClient.SnapshotConflict sc = dataOrConflict.b;
            if (sc == null) {
                return Tasks.forResult((Snapshot) dataOrConflict.a());
            }
            String conflictId = sc.a;
            SnapshotEntity remote = sc.b;

            zzfk pc = this.helper.playersClient;
            // getClass() throws NullPointerException when playersClient is null, before any commit
            // is built.
            pc.getClass();

            // Resolve the conflict with the metadata and contents of the snapshot reported in it.
            SnapshotMetadataEntity meta = remote.E0();
            SnapshotMetadataChange.Builder changeBuilder = new SnapshotMetadataChange.Builder();
            changeBuilder.a = meta.l;
            changeBuilder.b = meta.n;
            changeBuilder.c = meta.r;

            // A b value of -1 copied from the metadata is replaced with null before the change is
            // built.
            if (changeBuilder.b.longValue() == -1) {
                changeBuilder.b = null;
            }
            changeBuilder.d = meta.i;
            SnapshotMetadataChangeEntity changeEntity = changeBuilder.a();

            SnapshotCommit info = new SnapshotCommit(conflictId, meta.h, changeEntity, remote.b1(), (byte) 19);

            // The commit's task is continued with a PlayTaskListener in mode 13, whose result
            // becomes this method's result.
            return pc.a.a(info).onSuccessTask(new PlayTaskListener((byte) 13));
        }
        StateCheck.fail("getConflict called when there is no conflict.");
        return null;
    }
}
