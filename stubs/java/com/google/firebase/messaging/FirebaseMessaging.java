// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): the auto-init setter (with no push service here it changes nothing) and its executor, and a registration token made once per run.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Metadata d = new Metadata();
    public final Executor g = Runnable::run;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public static FirebaseMessaging getInstance(Object app) { return getInstance(); }

    public void a(boolean enabled) throws IOException { }

    public Task<String> getToken() { return Tasks.forResult(token); }

    public static final class Metadata {
        /** Whether the installation id may be used; on by default. */
        public boolean v() { return true; }
    }
}
