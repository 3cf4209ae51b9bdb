// Stand-in for the Axmol engine's Java side (org.axmol.lib): the engine thread, and a record of the calls the game's native side received.
package org.axmol.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AxmolEngine {

    /** Calls received by the game's native side, in order (written by stubs/native). */
    public static final List<String> nativeCalls = Collections.synchronizedList(new ArrayList<>());

    private static final Handler glThread = new Handler(Looper.getMainLooper());

    /** The engine's render loop stands on the main looper here. */
    public static void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }

    static void onNativeCall(String call) {
        nativeCalls.add(call);
    }
}
