/*
 * Binder stub for the location callback interface. On request it registers a LocationNotifier that
 * wraps the stub with the holder's listener holder.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.zzv;

public final class LocationCallbackStub extends zzv {

    public final LocationCallbackHolder holder;

    public LocationCallbackStub(LocationCallbackHolder callbackHolder) {
        // The descriptor string names the binder interface this stub answers to.
        super("com.google.android.gms.location.ILocationCallback");
        this.holder = callbackHolder;
    }

    public final void registerListener() {
        ((ListenerHolder) this.holder.listenerHolder).a(new LocationNotifier(this));
    }

}
