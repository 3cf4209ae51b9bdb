/*
 * Abstract Source carrying an inQueue flag, a timeoutAt long and two abstract hooks.
 */
package unnamed;

public abstract class AsyncTimeoutBase extends Source {

    public boolean inQueue;

    public long timeoutAt;

    public abstract void enter();

    public abstract void throwIfReached();
}
