/*
 * Wraps a string payload and a byte kind into a Runnable, so that a platform or analytics call can
 * be posted now and run later with that payload.
 */
package unnamed;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import seltetec.JniManager;
import seltetec.PlatformActivity;
import seltetec.PlayGamesHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredCallRunnable implements Runnable {
    public final byte kind;
    public final String payload;

    public DeferredCallRunnable(String payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 and 2 to 4 pick a specific call. Any other value restores cloud data.
        switch (kind) {
            // Kind 0 passes the payload to Adjust as the token of a new AdjustEvent and tracks it.
            case 0: Adjust.trackEvent(new AdjustEvent(payload)); return;
            case 2: PlatformActivity.notifyRemoteConfig(payload); return;
            case 3: PlatformActivity.notifyAttributionChanged(payload); return;
            case 4: PlatformActivity.notifyRewardEarned(payload); return;
            // Kind 1 also lands here, because no case handles it, so it restores cloud data like
            // any unlisted value.
            default: {
                AtomicBoolean sdkInitialized = PlayGamesHelper.sdkInitialized;
                // The payload is passed on unchanged, with no check for null or empty.
                JniManager.onCloudDataRestored(payload);
                return;
            }
        }
    }
}
