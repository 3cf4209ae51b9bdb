// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): auto-init flag and its executor.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Metadata d = new Metadata();
    public final Executor g = Runnable::run;
    public volatile boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance(Object app) {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void a(boolean enabled) throws IOException { autoInitEnabled = enabled; }

    public static final class Metadata {
        /** Whether the installation id may be used; on by default. */
        public boolean v() { return true; }
    }
}
