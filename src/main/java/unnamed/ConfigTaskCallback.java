package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * 2: once fetched, the remote config values are activated; 3: once the stored values are
 * activated, they go to the game.
 */
public final class ConfigTaskCallback implements SuccessContinuation, OnCompleteListener {
    private final RemoteConfigHelper helper;

    public ConfigTaskCallback(RemoteConfigHelper helper, byte kind) {
        this.helper = helper;
    }

    @Override
    public Task then(Object fetched) {
        return helper.remoteConfig.a();
    }

    @Override
    public void onComplete(Task task) {
        helper.emitRemoteConfig();
    }
}
