// Stand-in for Firebase Remote Config's fetch step (renamed FetchContinuation here): the fetch succeeds with no new values.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class FetchContinuation implements Continuation<Object, Task<Object>> {
    private final ConfigFetchHandler handler;

    public FetchContinuation(ConfigFetchHandler handler, Map<String, String> headers, byte kind) {
        this.handler = handler;
    }

    @Override
    public Task<Object> then(Task<Object> cached) {
        handler.lastFetchTimeMillis = System.currentTimeMillis();
        return Tasks.forResult(null);
    }
}
