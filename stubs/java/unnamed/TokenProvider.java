// Stand-in for Firebase Messaging's token provider (renamed TokenProvider here): a device-local push token.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class TokenProvider {
    private static TokenProvider instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized TokenProvider getInstance() {
        if (instance == null) instance = new TokenProvider();
        return instance;
    }

    public Task<String> getToken() { return Tasks.forResult(token); }
}
