/*
 * Logs the message and the exception's stack trace to Logcat at error level.
 */
package unnamed;

import android.util.Log;

/**
 * Reports caught exceptions.
 */
public final class CrashReporter {
    public static void recordException(String message, Exception e) {
        Log.e("CrashReporter", message, e);
    }
}
