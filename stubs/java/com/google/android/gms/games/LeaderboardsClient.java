// Stand-in for Play Games Services v2's LeaderboardsClient: keeps each leaderboard's best score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LeaderboardsClient {
    public final Map<String, Long> scores = new ConcurrentHashMap<>();

    /** Submits a score. */
    public void a(String leaderboardId, long score) { scores.merge(leaderboardId, score, Math::max); }

    /** The intent of a leaderboard's screen. */
    public Task<Intent> b(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", leaderboardId));
    }
}
