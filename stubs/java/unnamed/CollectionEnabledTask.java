// Stand-in for Firebase Analytics' set-collection-enabled task (renamed CollectionEnabledTask here).
package unnamed;

import com.google.android.gms.internal.measurement.zzez;

public final class CollectionEnabledTask implements Runnable {
    private final zzez measurement;
    private final Boolean enabled;

    public CollectionEnabledTask(zzez measurement, Boolean enabled) {
        this.measurement = measurement;
        this.enabled = enabled;
    }

    @Override
    public void run() { measurement.collectionEnabled = enabled; }
}
