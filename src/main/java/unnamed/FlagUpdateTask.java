/*
 * Waits on a PendingResult and handles failure according to mode. Mode 0 wraps an
 * ExecutionException in a DeferredTask and posts it through zztr.a(). Any other mode logs any
 * Exception as a failed flag-update listener registration.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.measurement.zztr;

import java.util.concurrent.ExecutionException;

public final class FlagUpdateTask implements Runnable {
    public final PendingResult registry;
    public final byte mode;

    public FlagUpdateTask(PendingResult registry, byte mode) {
        this.mode = mode;
        this.registry = registry;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // The call does not declare ExecutionException; this lets the catch below compile.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    Util.await(this.registry);
                } catch (ExecutionException e) {
                    // Only ExecutionException is caught in this mode, so unchecked exceptions from
                    // the wait escape run here, unlike in the default branch.
                    zztr.a().post(new DeferredTask(e, (byte) 28));
                }
                break;
            default:
                try {
                    Util.await(this.registry);
                } catch (Exception e) {
                    Log.i("PhFlagUpdateRegistry", "Failed to register flag update listener which may lead to stale flags.", e);
                }
                break;
        }
    }
}
