package games.spearmint.triplecrush;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.axmol.lib.AxmolEngine;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game screen as the host does, and plays the game's part through JNIHelper. */
abstract class GameScreenTestBase {

    ActivityController<PlatformActivity> controller;
    PlatformActivity activity;

    @Before
    public void startScreen() {
        AxmolEngine.nativeCalls.clear();
        controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopScreen() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The game's first loadAds call starts the ad SDK, and its success starts Firebase. */
    void startSdks() {
        JNIHelper.loadAds(2, true);
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
