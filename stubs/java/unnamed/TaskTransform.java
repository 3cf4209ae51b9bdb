// Stand-in for Firebase Remote Config's fetch-result step (renamed TaskTransform here): the fetch's answer becomes a plain success.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskTransform implements SuccessContinuation<Object, Object> {
    public TaskTransform(byte kind) { }

    @Override
    public Task<Object> then(Object response) {
        return Tasks.forResult(null);
    }
}
