/*
 * Walks through a start-up end to end and prints the results instead of asserting them. It builds
 * the activity itself rather than extending GameTest, makes the calls the engine makes, waits
 * until the remote config has reached the engine and level_completed has reached Firebase, then
 * prints what each double recorded and destroys the activity.
 */
package seltetec;

import static seltetec.GameTest.runUntil;

import com.adjust.sdk.Adjust;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.analytics.FirebaseAnalytics;

import dev.axmol.lib.AxmolEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdManagerHolder;

/**
 * The start: launches the game screen with its Application, plays the engine's part and prints
 * what the app did. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        PlatformActivity game = controller.get();
        System.out.println("Launched " + game.getClass().getName() + " in " + game.getApplication().getClass().getName());

        // The engine's calls.
        game.initAds(12, 3, true, false, false);
        // The wait gives up after 10 s of app time, which is why the next line still checks for
        // null.
        runUntil(() -> AdManagerHolder.adManager != null && unnamed.Analytics.instance != null);
        System.out.println("initAds -> ad controller: " + (AdManagerHolder.adManager == null ? null : AdManagerHolder.adManager.getClass().getName()));
        game.trackEvent("level_completed", "{\"level\":10}");
        game.invokePlayGamesAction("submit_score", "12");
        // The remote config arrives on its own once analytics has started, as in
        // appEventsReachTheEngine.
        runUntil(() -> AxmolEngine.received.stream().anyMatch(c -> c.startsWith("onRemoteConfig"))
                && FirebaseAnalytics.getInstance(game).a.events.contains("level_completed"));

        System.out.println("Firebase events: " + FirebaseAnalytics.getInstance(game).a.events);
        System.out.println("Adjust: " + Adjust.sent);
        System.out.println("Game received: " + AxmolEngine.received);
        System.out.println("Play Games: achievements " + PlayGames.a().unlocked + ", scores " + PlayGames.c().scores);
        controller.pause().stop().destroy();
    }
}
