// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): serves the values it holds (its defaults).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseRemoteConfig {
    private final Map<String, String> values = new TreeMap<>();

    public void setDefaults(Map<String, String> defaults) { values.putAll(defaults); }

    public Map<String, String> getAll() { return new TreeMap<>(values); }

    /** Fetch and activate: with no server, the active values stay the defaults. */
    public Task<Boolean> refresh() { return Tasks.forResult(true); }
}
