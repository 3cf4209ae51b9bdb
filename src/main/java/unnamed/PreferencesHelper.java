package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper {
    /**
     * The app's default preferences, where the IAB TCF keys are kept as well.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
