// Stand-in for Firebase Analytics' measurement core (zzez): runs its tasks in order and records the events logged.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzez {
    /** Logged event names, in order, and their parameters (null when none). */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Bundle> params = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean collectionEnabled;

    public synchronized void c(Runnable task) { task.run(); }

    public void logEvent(String name, Bundle bundle) {
        if (!collectionEnabled) return;
        params.add(bundle);
        events.add(name);
    }
}
