/*
 * Holds the settings and state for ad loading as public, mutable fields, with the constructor
 * filling in a provider bound to the given context and the starting values.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class AdSettings2 {
    public final Context context;
    public AdType adType = AdType.DEFAULT;
    public Handler handler;
    public boolean loading;
    public long lastLoadTime;
    public AdListener listener;
    public int retryCount;
    public float volume;
    public boolean autoLoad;
    public long retryDelayMillis;
    public long refreshIntervalMillis;
    public boolean paused;
    public boolean started;
    public boolean adsEnabled;

    public AdProvider provider;

    public AdSettings2(Context context) {
        this.context = context;
        this.provider = new DefaultAdProvider(context);
        // Defaults are volume 0, automatic loading on, a retry delay of 15000 ms (15 s) and a
        // refresh every 50000 ms (50 s). The other flags and counters start at false and 0, and
        // handler and listener start null.
        this.volume = 0.0f;
        this.autoLoad = true;
        this.retryDelayMillis = 15000L;
        this.refreshIntervalMillis = 50000L;
    }
}
