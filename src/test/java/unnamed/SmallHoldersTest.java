/*
 * Checks three small helpers: SparseBoolArrayKey equality by array content,
 * DiscardingRejectionHandler dropping rejected tasks without running them, and PooledHolder.obtain
 * wrapping and comparing by value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseBooleanArray;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working SparseBooleanArray; the plain Android library jar has only method
 * bodies that throw.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallHoldersTest {
    @Test
    public void sparseBoolArrayKeysCompareByContent() {
        SparseBooleanArray first = new SparseBooleanArray();
        first.put(3, true);
        SparseBooleanArray second = new SparseBooleanArray();
        second.put(3, true);
        SparseBooleanArray other = new SparseBooleanArray();
        other.put(3, false);

        assertEquals(new SparseBoolArrayKey(first), new SparseBoolArrayKey(second));
        assertEquals(new SparseBoolArrayKey(first).hashCode(), new SparseBoolArrayKey(second).hashCode());
        // The key is the same but the value differs, so content, not the key set alone, decides
        // equality.
        assertNotEquals(new SparseBoolArrayKey(first), new SparseBoolArrayKey(other));
    }

    @Test
    public void rejectedTaskIsDroppedNotRun() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(1), new DiscardingRejectionHandler());
        // Shutting down first makes execute reject the task, which sends it to the handler.
        executor.shutdown();
        AtomicBoolean ran = new AtomicBoolean();

        executor.execute(() -> ran.set(true));

        // Reaching this line shows that execute returned without throwing, as the default abort
        // policy would, and the flag shows the task never ran.
        assertFalse(ran.get());
    }

    @Test
    public void obtainWrapsTheValueAndComparesByIt() {
        PooledHolder holder = PooledHolder.obtain("key");

        assertEquals("key", holder.value);
        assertTrue(holder.equals(PooledHolder.obtain("key")));
        assertFalse(holder.equals(PooledHolder.obtain("other")));
    }
}
