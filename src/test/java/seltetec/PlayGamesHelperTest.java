/*
 * Checks the Play Games side of PlatformActivity against recording doubles: sign-in at launch,
 * restoring the cloud save into the engine, the string actions the engine sends through
 * invokePlayGamesAction, and the level-milestone achievements PlayGamesHelper.syncAchievements
 * unlocks. The static fields set before launch decide what start-up sees, and GameTest.reset
 * restores them after each test.
 */
package seltetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.internal.games_v2.zzfk;

import dev.axmol.lib.AxmolEngine;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesHelperTest extends GameTest {

    @Test
    public void signsInAtStartRestoresTheCloudSaveAndRunsActions() {
        // Set before launch because the restore runs during start-up.
        zzfk.saved = "{\"coins\":5}".getBytes(StandardCharsets.UTF_8);
        launch(null);
        runUntil(() -> !AxmolEngine.received.isEmpty());
        assertTrue(zzcv.authenticated);
        assertEquals(List.of("onCloudDataRestored({\"coins\":5})"), AxmolEngine.received);

        game.invokePlayGamesAction("set_level", "12");
        game.invokePlayGamesAction("submit_score", "12");
        game.invokePlayGamesAction("unlock_achievement", "first_win");
        game.invokePlayGamesAction("cloud_save", "{\"coins\":9}");
        game.invokePlayGamesAction("open_leaderboard", null);
        game.invokePlayGamesAction("open_achievements", null);
        game.invokePlayGamesAction("no_such_action", "1");
        idle();
        // set_level 12 unlocks the milestones at 5 and 10, and unlock_achievement adds first_win;
        // the unknown action adds nothing.
        assertEquals(Set.of("achievement_level_5", "achievement_level_10", "first_win"), PlayGames.a().unlocked);
        // submit_score 12 is posted to leaderboard_levels as a long.
        assertEquals(Long.valueOf(12), PlayGames.c().scores.get("leaderboard_levels"));
        assertArrayEquals("{\"coins\":9}".getBytes(StandardCharsets.UTF_8), zzfk.saved);
        // The most recent screen first.
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        // The highest milestone reached, 10, becomes the stored level.
        assertEquals(10, AppUtils.getPrefs().getInt("ach_synced_upto_level", 0));

        game.invokePlayGamesAction("destroy", null);
        game.invokePlayGamesAction("open_achievements", null);
        game.invokePlayGamesAction("set_level", "30");
        idle();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // After destroy, open_achievements starts nothing and set_level 30 unlocks nothing: level
        // 30 would otherwise add the 25 milestone.
        assertEquals(3, PlayGames.a().unlocked.size());
    }

    @Test
    public void aConflictIsResolvedWithTheServerCopy() {
        zzcv.authenticated = true;
        zzfk.saved = "{\"coins\":1}".getBytes(StandardCharsets.UTF_8);
        zzfk.conflicting = "{\"coins\":7}".getBytes(StandardCharsets.UTF_8);
        launch(null);
        runUntil(() -> !AxmolEngine.received.isEmpty());
        // The conflicting copy (7 coins) wins over the saved one (1 coin); it goes to the engine
        // and is also written back as the save.
        assertEquals(List.of("onCloudDataRestored({\"coins\":7})"), AxmolEngine.received);
        assertArrayEquals("{\"coins\":7}".getBytes(StandardCharsets.UTF_8), zzfk.saved);
    }

    @Test
    public void withoutSignInNothingIsRestoredOrUnlocked() {
        zzcv.signInSucceeds = false;
        zzfk.saved = "{\"coins\":5}".getBytes(StandardCharsets.UTF_8);
        launch(null);
        game.invokePlayGamesAction("set_level", "12");
        game.invokePlayGamesAction("open_achievements", null);
        idle();
        // Failed sign-in means no restore reaches the engine, set_level unlocks nothing and no
        // achievements screen is opened.
        assertTrue(AxmolEngine.received.isEmpty());
        assertTrue(PlayGames.a().unlocked.isEmpty());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void milestonesUnlockOnceAboveTheStoredLevel() {
        launch(null);
        AppUtils.getPrefs().edit().putInt("ach_synced_upto_level", 10).apply();
        PlayGamesHelper.syncAchievements(game, 30);
        // With 10 stored, level 30 unlocks only the 25 milestone, because 5 and 10 are not above
        // the stored level.
        assertEquals(Set.of("achievement_level_25"), PlayGames.a().unlocked);
        assertEquals(25, AppUtils.getPrefs().getInt("ach_synced_upto_level", 0));
        PlayGamesHelper.syncAchievements(game, 20);
        PlayGamesHelper.syncAchievements(game, 40);
        assertEquals(1, PlayGames.a().unlocked.size());
        // Level 20 is below the stored 25 and unlocks nothing; level 40 adds no unlock either and
        // leaves 25 stored.
        assertEquals(25, AppUtils.getPrefs().getInt("ach_synced_upto_level", 0));
    }
}
