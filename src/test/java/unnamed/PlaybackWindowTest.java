/*
 * Checks that PlaybackWindow's with-methods return the receiver when nothing changes and otherwise
 * return a copy that alters only the named values. It also checks that equality and hashCode
 * follow the values, and that the constructor rejects forbidden flag combinations.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlaybackWindowTest {
    @Test
    public void copiesChangeOnlyTheirValuesAndKeepEveryFlag() {
        PlaybackWindow window = new PlaybackWindow("timeline", 10, 20, 30, 40, false, true, true, true);
        // Position 30 and window 10..20 are already the current values, so both calls must give
        // back the same instance, not an equal copy.
        assertSame(window, window.withPositionUs(30));
        assertSame(window, window.withWindow(10, 20));

        PlaybackWindow moved = window.withPositionUs(35);
        assertEquals(35, moved.positionUs);
        assertEquals(10, moved.windowStartUs);
        assertEquals(20, moved.windowEndUs);
        assertEquals(40, moved.requestedPositionUs);
        assertTrue(moved.placeholder && moved.live && moved.ad);
        assertFalse(moved.dynamic);

        PlaybackWindow shifted = window.withWindow(11, 21);
        assertEquals(30, shifted.positionUs);
        assertEquals(11, shifted.windowStartUs);
        assertEquals(21, shifted.windowEndUs);
        // Moving the window back to 10..20 yields a new object that is equal to the original and
        // has the same hash.
        assertEquals(window, shifted.withWindow(10, 20));
        assertEquals(window.hashCode(), shifted.withWindow(10, 20).hashCode());
        assertNotEquals(window, window.withWindow(10, 25));
    }

    @Test
    public void onlyAPlaceholderMayBeLiveOrAnAdAndOnlyAPlainWindowDynamic() {
        // Each call passes a flag combination that the constructor must refuse.
        assertThrows(IllegalArgumentException.class, () -> new PlaybackWindow("t", 0, 0, 0, 0, false, false, false, true));
        assertThrows(IllegalArgumentException.class, () -> new PlaybackWindow("t", 0, 0, 0, 0, false, false, true, false));
        assertThrows(IllegalArgumentException.class, () -> new PlaybackWindow("t", 0, 0, 0, 0, true, true, false, false));
    }
}
