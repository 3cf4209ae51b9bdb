/*
 * A Buffer2 marked as Sized, built with a byte capacity passed straight through.
 */
package unnamed;

public final class SizedBuffer extends Buffer2 implements Sized {
    public SizedBuffer(int capacityBytes) {
        super(capacityBytes);
    }
}
