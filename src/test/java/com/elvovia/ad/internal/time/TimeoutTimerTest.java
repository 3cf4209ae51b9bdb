/*
 * Checks on Robolectric's main looper that TimeoutTimer runs its callback once after its delay,
 * that cancelling while pending stops it, and how cancel reports each case.
 */
package com.elvovia.ad.internal.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.elvovia.ad.internal.time")
public class TimeoutTimerTest {
    @Test
    public void firesOnceAfterTenSecondsUnlessCancelled() {
        int[] fired = new int[2];
        // Each timer bumps its own counter slot, so the two timers can be told apart.
        TimeoutTimer timer = new TimeoutTimer(null, () -> fired[0]++);
        TimeoutTimer cancelled = new TimeoutTimer(null, () -> fired[1]++);
        timer.schedule();
        cancelled.schedule();

        // Nothing has fired at 9 s, and cancel returns true for a timer that is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, fired[0]);
        assertTrue(cancelled.cancel());

        // By 14 s the first timer has fired exactly once, and the cancelled one never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, fired[0]);
        assertEquals(0, fired[1]);
        // Once fired, cancel returns false, and a further 5 s shows the callback does not repeat.
        assertFalse(timer.cancel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, fired[0]);
    }
}
