// Stand-in for Play Core's service connection manager (renamed ConnectionManager here): requests run on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ConnectionManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
