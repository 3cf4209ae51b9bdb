package unnamed;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * 0: the remote config is refreshed, so the app config is fetched on a worker thread;
 * 1: the push token is ready and goes to Adjust. Either way Firebase Analytics has started.
 */
public final class FirebaseSetupListener implements OnCompleteListener {
    private final FirebaseSetup setup;
    private final byte kind;

    public FirebaseSetupListener(FirebaseSetup setup, byte kind) {
        this.setup = setup;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        setup.flushQueue();
        if (kind == 0) {
            new Thread(new DispatchRunnable(setup, (byte) 24)).start();
        } else if (task.isSuccessful() && LifecycleTracker.instance != null) {
            String token = (String) task.getResult();
            LifecycleTracker.instance.enqueue(() -> Adjust.setPushToken(token, LifecycleTracker.instance.application));
        }
    }
}
