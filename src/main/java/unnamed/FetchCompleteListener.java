package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After a remote config fetch: a successful one stores the config version it was made for
 * (fir_rc_v); either way the active values go to the game.
 */
public final class FetchCompleteListener implements OnCompleteListener {
    private final RemoteConfigHelper helper;
    private final int configVersion;
    private final int savedVersion;
    private final SharedPreferences prefs;

    public FetchCompleteListener(RemoteConfigHelper helper, int configVersion, int savedVersion, SharedPreferences prefs) {
        this.helper = helper;
        this.configVersion = configVersion;
        this.savedVersion = savedVersion;
        this.prefs = prefs;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful() && configVersion > savedVersion) prefs.edit().putInt("fir_rc_v", configVersion).apply();
        helper.emitRemoteConfig();
    }
}
