/*
 * Posted as a Runnable, it requests a Play Games UI intent and, as its own success listener,
 * launches that intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import games.spearmint.triplecrush.R;

import seltetec.PlayGamesHelper;

/**
 * Opens a Play Games screen for a signed-in player: 0 the achievements, 1 the leaderboard.
 */
public final class ActivityActionRunnable implements Runnable, OnSuccessListener<Intent> {
    /**
     * Request code the opened screen's result comes back with in onActivityResult.
     */
    private static final int RC_PLAY_GAMES_UI = 9003;
    private final PlayGamesHelper helper;
    private final Activity activity;
    private final byte kind;

    public ActivityActionRunnable(PlayGamesHelper helper, Activity activity, byte kind) {
        this.helper = helper;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without sign-in nothing is requested and no screen opens.
        if (!helper.signedIn) return;
        // Kind 0 takes the first call; any other kind takes the second, passing the leaderboard
        // string resource.
        Task<Intent> task = kind == 0 ? PlayGames.a().b() : PlayGames.c().b(activity.getString(R.string.leaderboard_levels));
        task.addOnSuccessListener(this);
    }

    @Override
    public void onSuccess(Intent intent) {
        // Runs only on success; a failed task has no listener, so nothing opens.
        activity.startActivityForResult(intent, RC_PLAY_GAMES_UI);
    }
}
