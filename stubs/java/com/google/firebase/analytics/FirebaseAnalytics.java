// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): one instance per process over its event recorder.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzez;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final zzez a = new zzez();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
