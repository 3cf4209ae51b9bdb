// Stand-in for Firebase Remote Config's stored configs (renamed ConfigStore here): nothing fetched is stored.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigStore {
    public Task<Object> get() {
        return Tasks.forResult(null);
    }
}
