// Stand-in for Play Games Services v2 (com.google.android.gms.games.PlayGames): its clients, one per process.
package com.google.android.gms.games;

import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.internal.games_v2.zzfk;

/**
 * These getters take no activity, unlike those in Play Games, and each returns one client shared
 * by the whole process.
 */
public final class PlayGames {
    private static final AchievementsClient achievements = new AchievementsClient();
    private static final LeaderboardsClient leaderboards = new LeaderboardsClient();
    private static final zzcv signIn = new zzcv();
    private static final zzfk snapshots = new zzfk();

    public static AchievementsClient a() { return achievements; }

    public static zzcv b() { return signIn; }

    public static LeaderboardsClient c() { return leaderboards; }

    public static zzfk d() { return snapshots; }
}
