/*
 * Writes one message to Logcat at error level, tagged ErrorLog.
 */
package unnamed;

import android.util.Log;

public final class ErrorLog {
    public static void log(String message) {
        Log.e("ErrorLog", message);
    }
}
