// Stand-in for Firebase Analytics' log-event task (renamed LogEventTask here).
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzez;

public final class LogEventTask implements Runnable {
    private final zzez measurement;
    private final String name;
    private final Bundle params;

    /**
     * Only name and params reach logEvent here; timestamp, origin and both flags are dropped.
     */
    public LogEventTask(zzez measurement, Long timestamp, String origin, Object unused, String name, Bundle params, boolean fromApp, boolean custom) {
        this.measurement = measurement;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() { measurement.logEvent(name, params); }
}
