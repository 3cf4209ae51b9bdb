/*
 * Provider whose kind byte picks what get() returns: an empty set, the registrar's own a() result,
 * a fixed pool for light work, a cached pool for blocking work, or a single-thread scheduler. The
 * two pool cases wrap their executor in a DelegatingExecutor together with the registrar's
 * scheduled executor held in d. Every call for kinds 2 to 4 builds a new executor; nothing is
 * cached here.
 */
package unnamed;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider implements Provider {

    public final byte kind;

    public ExecutorProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.a();
            case 2:
                // The pool has at least two threads: 2 on a one-core device, 8 on an eight-core
                // one.
                int max = Math.max(2, Runtime.getRuntime().availableProcessors());
                // Lite threads run under a policy that detects every StrictMode violation and logs
                // it.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
                final ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(max, new NamedThreadFactory("Firebase Lite", 0, policy));
                return new DelegatingExecutor(newFixedThreadPool, (ScheduledExecutorService) ExecutorsRegistrar.d.get());
            case 3:
                // A cached pool grows as needed, so blocking tasks do not wait behind one another
                // for a free thread.
                final ExecutorService newCachedThreadPool = Executors.newCachedThreadPool(new NamedThreadFactory("Firebase Blocking", 11, (StrictMode.ThreadPolicy) null));
                return new DelegatingExecutor(newCachedThreadPool, (ScheduledExecutorService) ExecutorsRegistrar.d.get());
            case 4:
                return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, (StrictMode.ThreadPolicy) null));
            default:
                // Negative kinds and kinds above 4 yield null.
                return null;
        }
    }
}
