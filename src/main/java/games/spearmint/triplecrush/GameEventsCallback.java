package games.spearmint.triplecrush;

import android.os.Bundle;

/**
 * Receives platform events (remote config, push token, app update) raised by FirebaseManager.
 */
public interface GameEventsCallback {
    void onNewGameEvent(String event, String param, Bundle bundle);
}
