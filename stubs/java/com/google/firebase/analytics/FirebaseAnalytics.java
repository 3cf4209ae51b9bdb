// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): one instance per process over its event recorder; logEvent logs each event it would send.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzez;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final zzez a = new zzez();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", line.toString());
    }
}
