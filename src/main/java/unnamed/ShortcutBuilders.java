/*
 * Starts a ShortcutInfo builder for the fixed shortcut id "play"; callers finish it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilders {
    public static ShortcutInfo.Builder create(Context context) {
        return new ShortcutInfo.Builder(context, "play");
    }
}
