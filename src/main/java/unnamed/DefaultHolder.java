/*
 * Holds one shared KindedHandler built with kind byte 6.
 */
package unnamed;

public final class DefaultHolder {
    public static final KindedHandler DEFAULT_CONFIG = new KindedHandler((byte) 6);
}
