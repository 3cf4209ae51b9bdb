/*
 * One class fills three Task callback roles, chosen by where an instance is attached; kind changes
 * only the failure log text.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import seltetec.PlatformActivity;

/**
 * 5 reports the review flow's result, 7 and 11 log a Play Games failure, 13 takes the data of a
 * resolved snapshot.
 */
public final class PlayTaskListener implements OnCompleteListener, OnFailureListener, SuccessContinuation {
    private final byte kind;

    public PlayTaskListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // Every completion goes to the activity's rate reporter, whatever the kind.
        PlatformActivity.reportRateResult(task);
    }

    @Override
    public void onFailure(Exception e) {
        // Kind 7 is logged as a sign-in failure; any other kind reads as a cloud load failure.
        Log.w("PlayGames", (kind == 7 ? "Sign-in failed: " : "Cloud load failed: ") + e.getMessage());
    }

    @Override
    public Task then(Object result) {
        // Wraps the a() value of the DataOrConflict in an already-completed Task, so the next step
        // of the chain receives it at once.
        return Tasks.forResult(((SnapshotsClient.DataOrConflict) result).a());
    }
}
