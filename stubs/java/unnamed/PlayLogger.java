// Stand-in for Play Core's logger (renamed PlayLogger here).
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String tag;

    PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        return tag + " : " + String.format(Locale.US, message, args);
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, message, args));
    }
}
