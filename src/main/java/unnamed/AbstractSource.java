/*
 * Wraps the codec's upstream source so that read failures are reported. An IOException stops new
 * exchanges on the connection and detaches the timeout. It also moves the codec's state from 5 to
 * 6, and is then rethrown unchecked.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractSource implements Source {
    public final Http1Codec connection;
    public final ForwardingTimeout timeoutState;
    public boolean closed;

    public AbstractSource(Http1Codec connection) {
        this.connection = connection;
        // Wraps the upstream timeout so closeSource can later swap in Timeout.NONE and clear
        // deadline and timeout on the original.
        this.timeoutState = new ForwardingTimeout(connection.source.upstream.timeout());
    }

    public final void closeSource() {
        Http1Codec connection = this.connection;
        int state = connection.state;
        // Returns at once when the state is already 6, the value this method sets, so a second
        // call does nothing. Any state other than 5 or 6 goes to Errors.illegalState and is left
        // unchanged.
        if (state == 6) {
            return;
        }
        if (state != 5) {
            Errors.illegalState(Preconditions.prefixed(state, "state: "));
            return;
        }
        ForwardingTimeout timeout = this.timeoutState;
        Timeout delegate = timeout.delegate;
        timeout.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        connection.state = 6;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            // The delegate does not declare IOException; this lets the catch below compile.
            if (false) {
                throw (IOException) null;
            }
            return this.connection.source.read(sink, byteCount);
        } catch (IOException e) {
            this.connection.realConnection.noNewExchanges();
            closeSource();
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeoutState;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
