package unnamed;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

import games.spearmint.triplecrush.R;

import seltetec.PlayGamesHelper;

/**
 * Level actions for a signed-in player: 0 (set_level) and 1 (sync_achievements) unlock the
 * milestone achievements up to the level, 2 submits the level to the leaderboard.
 */
public final class LevelActionRunnable implements Runnable {
    private final PlayGamesHelper helper;
    private final Activity activity;
    private final int level;
    private final byte kind;

    public LevelActionRunnable(PlayGamesHelper helper, Activity activity, int level, byte kind) {
        this.helper = helper;
        this.activity = activity;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!helper.signedIn) return;
        if (kind == 2) {
            PlayGames.c().a(activity.getString(R.string.leaderboard_levels), level);
        } else {
            PlayGamesHelper.syncAchievements(activity, level);
        }
    }
}
