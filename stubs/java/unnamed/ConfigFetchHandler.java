// Stand-in for Firebase Remote Config's fetch handler (renamed ConfigFetchHandler here): with no server here, a fetch brings no new values.
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
    public final HashMap<String, String> customHeaders = new HashMap<>();
    public final ConfigStore fetchedStore = new ConfigStore();
    public final Executor executor = DirectExecutor.INSTANCE;
    /** The time of the last successful fetch, -1 before any. */
    public volatile long lastFetchTimeMillis = -1L;
}
