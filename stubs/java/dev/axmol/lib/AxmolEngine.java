// Stand-in for the Axmol engine (dev.axmol.lib.AxmolEngine): one engine thread, and a record of the calls the game's native side received.
package dev.axmol.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class AxmolEngine {
    /** Calls the game received, as "name(argument)". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** What the game answers to hasRvDemand. */
    public static volatile boolean rvDemand = false;
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AxmolThread");
        t.setDaemon(true);
        return t;
    });

    public static void runOnAxmolThread(Runnable r) {
        thread.execute(r);
    }

    /** Waits until the engine thread has run everything posted so far. */
    public static void awaitIdle() {
        try {
            thread.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called by the game's native side (stubs/native) for each call it receives. */
    public static boolean onNativeCall(String name, String argument) {
        received.add(name + "(" + (argument == null ? "" : argument) + ")");
        return rvDemand;
    }
}
