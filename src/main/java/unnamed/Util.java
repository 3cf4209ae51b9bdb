/*
 * Thin wrappers over Context.checkSelfPermission and Activity.requestPermissions, whose results
 * arrive later in the activity's onRequestPermissionsResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runtime-permission helpers.
 */
public final class Util {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
