// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): with no server here, it serves the values it holds (the app's defaults).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

import unnamed.ConfigFetchHandler;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> values = new TreeMap<>();
    /** The fetch handler. */
    public final ConfigFetchHandler g = new ConfigFetchHandler();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        values.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Map<String, String> getAll() {
        Map<String, String> all = new TreeMap<>();
        values.forEach((key, value) -> all.put(key, String.valueOf(value)));
        return all;
    }

    /** Fetch and activate: with no server, the active values stay the defaults. */
    public Task<Boolean> refresh() { return Tasks.forResult(true); }

    /** Activate: succeeds with false, as no fetched values wait; the defaults stay in force. */
    public Task<Boolean> a() { return Tasks.forResult(false); }

    /** The fetch info. */
    public Info b() { return new Info(g.lastFetchTimeMillis); }

    /** Fetch info: a is the time of the last successful fetch, -1 before any. */
    public static final class Info {
        public final long a;

        Info(long a) { this.a = a; }
    }

    /** Succeeds with false: no fetched values were activated, so the defaults stay in force. */
    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public long getLong(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
