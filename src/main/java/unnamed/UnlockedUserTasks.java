/*
 * Runs UnlockedTaskCall work on the supplied executor, but only while UserManager reports the user
 * unlocked, checked afresh on each call. The constructor wraps StorageOptions for the context and
 * name in a LazyHolder kept as store.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class UnlockedUserTasks implements TokenListener, ClearListener {
    public final LazyHolder store;
    public final Set listeners;
    public final Executor executor;
    public final HealthProbe healthProbe;
    public final Context context;

    public UnlockedUserTasks(Context context, String name, Set listeners, HealthProbe healthProbe, Executor executor) {
        LazyHolder storeHolder = new LazyHolder(new StorageOptions(context, name, (byte) 1));
        this.store = storeHolder;
        this.listeners = listeners;
        this.executor = executor;
        this.healthProbe = healthProbe;
        this.context = context;
    }

    public final Task fetchIfUnlocked() {
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            // A locked user gets an already completed task holding an empty string instead of
            // running call mode 0.
            return Tasks.forResult("");
        }
        UnlockedTaskCall call = new UnlockedTaskCall(this, (byte) 0);
        return Tasks.call(this.executor, call);
    }

    public final void sendPendingEvents() {
        // Nothing is scheduled when there are no listeners or the user is locked; the tasks
        // created here are not returned, so callers cannot wait on them.
        if (this.listeners.size() <= 0) {
            Tasks.forResult(null);
        } else if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            Tasks.forResult(null);
        } else {
            UnlockedTaskCall call = new UnlockedTaskCall(this, (byte) 1);
            Tasks.call(this.executor, call);
        }
    }
}
