/*
 * Drives the two offline ad screens under Robolectric. open launches a screen fully created and
 * resumed, adding the muted extra only when asked. countDownAndTap walks through the behaviour
 * both screens share: muted playback, a 6 s countdown during which back is ignored and close is
 * hidden, then a visible, enabled close button, and a tap on the player that starts a view intent
 * for the tracker link. The tests then check how each screen closes, that sound plays unless
 * muted, and that coming back to the screen after the countdown finishes it.
 */
package games.spearmint.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import games.spearmint.triplecrush.InterActivity;
import games.spearmint.triplecrush.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The offline ad: CrossPromoAdActivity (opened by AdsManager.showInter) and InterActivity, the same screen. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAdScreensTest {

    /**
     * The countdown advances only as the main looper's clock moves.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<? extends Activity> open(Class<? extends Activity> screen, boolean muted) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Only the extra's presence matters here. Unmuted opens omit it and play at volume 1.
        if (muted) intent.putExtra("muted", 1);
        // setup runs create, start and resume, so the views and the player exist on return.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Counts down 6 s with back blocked, then shows the close button; a tap opens the tracker link. */
    private Activity countDownAndTap(Class<? extends Activity> screen) {
        Activity ad = open(screen, true).get();
        PlayerView playerView = ad.findViewById(R.id.player_view);
        ImageButton close = ad.findViewById(R.id.button_close);
        TextView counter = ad.findViewById(R.id.txt_counter);
        // With the muted extra, the player's volume is 0.
        assertEquals(0f, playerView.getPlayer().getVolume(), 0);
        assertEquals(View.INVISIBLE, close.getVisibility());

        idle(5000);
        // After 5 of the 6 s the counter reads 1, so it shows the seconds left.
        assertEquals("1", counter.getText().toString());
        // Back during the countdown neither finishes the screen nor enables close.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        assertFalse(close.isEnabled());

        // At 6 s the counter and its background hide, and close becomes visible and enabled.
        idle(1000);
        assertEquals(View.GONE, counter.getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.bg_counter).getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(close.isEnabled());

        // A tap on the player starts a view intent, and only its action and host are checked.
        playerView.performClick();
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("app.adjust.com", link.getData().getHost());
        return ad;
    }

    @Test
    public void crossPromoAdClosesWithItsButtonAfterTheCountdown() {
        Activity ad = countDownAndTap(CrossPromoAdActivity.class);
        // CrossPromoAdActivity closes through its close button.
        ad.findViewById(R.id.button_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void interAdClosesWithBackAfterTheCountdown() {
        Activity ad = countDownAndTap(InterActivity.class);
        // InterActivity, once the countdown is over, closes on back.
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void comingBackAfterTheCountdownClosesTheAdAndSoundPlaysUnlessMuted() {
        ActivityController<? extends Activity> controller = open(CrossPromoAdActivity.class, false);
        // Without the muted extra, the player starts at full volume.
        assertEquals(1f, ((PlayerView) controller.get().findViewById(R.id.player_view)).getPlayer().getVolume(), 0);
        // Pausing and resuming during the countdown keeps the ad open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        // Once the countdown is over, the same pause and resume finishes the ad.
        idle(6000);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
