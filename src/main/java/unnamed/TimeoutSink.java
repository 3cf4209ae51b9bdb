/*
 * Sink with two modes chosen by kind. Kind 0 wraps another TimeoutSink, so each write chunk, flush
 * and close runs between enter and exit of an AsyncTimeout. Any other kind copies buffer segments
 * straight into an OutputStream, checking a Timeout before each segment. In timed mode, a true
 * result from exit turns the call into the timeout exception, wrapping any IOException thrown in
 * the meantime.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements Sink {

    /**
     * Kind 0: the AsyncTimeout. Other kinds: the OutputStream that receives bytes.
     */
    public final Object target;

    /**
     * Kind 0: the wrapped TimeoutSink. Other kinds: the Timeout consulted before each segment.
     */
    public final Object delegate;

    public final byte kind;

    public TimeoutSink(
            final Object target,
            final Object delegate,
            final byte kind
    ) {
        super();
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    /**
     * In kind 0, closing the inner sink is timed like a write. If exit reports the timeout, even a
     * close that succeeded throws the timeout exception.
     */
    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    final AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    final TimeoutSink sink = (TimeoutSink) this.delegate;
                    asyncTimeout.enter();
                    try {
                        sink.close();
                    } catch (Throwable e) {
                        Throwable failure = e;
                        if (e instanceof IOException) {
                            failure = asyncTimeout.exit() ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        }
                        asyncTimeout.exit();
                        throw failure;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same enter/exit bracketing as close, applied to the inner sink's flush.
     */
    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    final AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    final TimeoutSink sink = (TimeoutSink) this.delegate;
                    asyncTimeout.enter();
                    try {
                        sink.flush();
                    } catch (Throwable e) {
                        Throwable failure = e;
                        if (e instanceof IOException) {
                            failure = asyncTimeout.exit() ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        }
                        asyncTimeout.exit();
                        throw failure;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Kind 0 exposes the AsyncTimeout itself, so callers adjust the same deadline that wraps the
     * delegate.
     */
    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.target;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + this.delegate + ")";
            default:
                return "sink(" + this.target + ")";
        }
    }

    @Override
    public final void write2(final Buffer2 source, final long byteCount) {
        try {
            switch (this.kind) {
                case 0: {
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    long remaining = byteCount;
                    // Each pass re-reads source.head, so it relies on the inner write removing
                    // toWrite bytes from source.
                    while (remaining > 0L) {
                        // Collect whole segments, at most 64 KiB, for one write under the timeout.
                        Segment segment = source.head;
                        long toWrite = 0L;
                        // Whole segments are summed until the total reaches 65536 or covers
                        // remaining. For example, with 8192-byte segments and 100000 bytes, this
                        // gives chunks of 65536 and 34464, each under its own enter/exit.
                        while (toWrite < 65536L) {
                            toWrite += segment.limit - segment.pos;
                            if (toWrite >= remaining) {
                                toWrite = remaining;
                                break;
                            }
                            segment = segment.next;
                        }
                        final AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                        final TimeoutSink sink = (TimeoutSink) this.delegate;
                        asyncTimeout.enter();
                        try {
                            sink.write2(source, toWrite);
                        } catch (Throwable e) {
                            Throwable failure = e;
                            if (e instanceof IOException) {
                                failure = asyncTimeout.exit() ? asyncTimeout.newTimeoutException((IOException) e) : e;
                            }
                            asyncTimeout.exit();
                            throw failure;
                        }
                        if (asyncTimeout.exit()) {
                            throw asyncTimeout.newTimeoutException(null);
                        }
                        // Only reached when the chunk finished before the timeout fired.
                        remaining -= toWrite;
                    }
                    return;
                }
                default: {
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    long remaining = byteCount;
                    // For example, 10000 bytes with an 8192-byte head copy 8192, pop that segment,
                    // then copy 1808 from the next one.
                    while (remaining > 0L) {
                        ((Timeout) this.delegate).throwIfReached();
                        final Segment head = source.head;
                        final int toCopy = (int) Math.min(remaining, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, toCopy);
                        head.pos += toCopy;
                        remaining -= toCopy;
                        // pos and size are updated together so source stays consistent if a later
                        // write throws.
                        source.size -= toCopy;
                        // A drained segment is unlinked from the buffer and returned to the pool;
                        // a partly consumed one stays at the head.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged; the Sink methods declare no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
