/*
 * Reads the default flow concurrency from a system property once at class load. It defaults to 16
 * and is held between 1 and Integer.MAX_VALUE.
 */
package unnamed;

public abstract class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = (int) SystemProps.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1, Integer.MAX_VALUE);
    }
}
