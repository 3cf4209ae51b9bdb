/*
 * Supplies ShortcutManager.class for getSystemService and casts a returned service object to
 * ShortcutManager.
 */
package unnamed;

import android.content.pm.ShortcutManager;

public final class ShortcutApi {
    public static Class<ShortcutManager> managerClass() {
        return ShortcutManager.class;
    }

    public static ShortcutManager toShortcutManager(Object service) {
        return (ShortcutManager) service;
    }
}
