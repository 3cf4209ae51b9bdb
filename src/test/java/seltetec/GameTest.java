/*
 * Base for the Robolectric tests of the game screen. launch builds and fully starts
 * PlatformActivity, keeps the controller and activity in fields the subclasses use, then idles so
 * start-up work settles. runUntil is the single wait loop for all tests: each round advances the
 * main looper by 100 ms of app time, waits for AxmolEngine to go idle and sleeps 10 ms so real
 * threads can run, stopping early once the condition holds. reset runs after every test, tears the
 * activity down if it is still alive and restores the static state shared by the app and the
 * recording doubles, so events, sign-in flags or saves from one test never reach the next.
 */
package seltetec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.internal.games_v2.zzfk;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;

import dev.axmol.lib.AxmolEngine;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdManagerHolder;
import unnamed.Analytics;
import unnamed.LifecycleTracker;

/** Launches the game screen as the host does and resets the process-wide state after each test. */
public abstract class GameTest {
    ActivityController<PlatformActivity> controller;
    PlatformActivity game;

    PlatformActivity launch(Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so it is already
        // resumed when launch returns.
        controller = Robolectric.buildActivity(PlatformActivity.class, intent).setup();
        game = controller.get();
        idle();
        return game;
    }

    /** The ad side reports its SDK started: analytics starts. */
    void startAnalytics() {
        game.onAdEvent("sdk_initialize_success", null);
        // Waits at most the 10 s budget; if analytics never starts the loop just ends and the
        // caller's later asserts fail instead.
        runUntil(() -> Analytics.instance != null && Analytics.instance.analytics != null);
    }

    static zzez firebase() {
        return FirebaseAnalytics.getInstance(null).a;
    }

    static void idle() {
        // A condition that is never true makes this run all 5 rounds, a fixed settle period of 500
        // ms of looper time.
        runUntil(() -> false, 5);
    }

    /** Runs the main looper (and lets worker and engine threads finish) until done or 10 s of app time. */
    static void runUntil(BooleanSupplier done) {
        // 100 rounds of 100 ms give the 10 s budget; the condition is checked before each round,
        // so one that already holds costs nothing.
        runUntil(done, 100);
    }

    static void runUntil(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AxmolEngine.awaitIdle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void reset() {
        // The isDestroyed check keeps tests that destroyed the activity themselves from driving
        // the lifecycle a second time.
        if (controller != null && !game.isDestroyed()) controller.pause().stop().destroy();
        Analytics.instance = null;
        LifecycleTracker.instance = null;
        AdManagerHolder.adManager = null;
        AdManagerHolder.lastRvError = null;
        FvApp.countryCode = "";
        Adjust.sent.clear();
        AxmolEngine.received.clear();
        firebase().events.clear();
        firebase().params.clear();
        zzcv.authenticated = false;
        zzcv.signInSucceeds = true;
        zzfk.saved = null;
        zzfk.conflicting = null;
        com.google.android.play.core.review.b.storeAvailable = true;
        com.google.android.play.core.appupdate.AppUpdateManager.storeVersionCode = 0;
        PlayGames.a().unlocked.clear();
        PlayGames.c().scores.clear();
    }
}
