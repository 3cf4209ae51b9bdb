/*
 * Measurement task that registers or unregisters one event listener on the client's measurement
 * service held in g. Kind 0 registers; any other value unregisters. The client goes to the
 * superclass with true and is also kept for use in execute.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcp;
import com.google.android.gms.internal.measurement.zzez;

public final class MeasurementListenerTask extends MeasurementTask {

    public final byte kind;
    public final MeasurementEventListener listener;
    public final zzez client;

    public MeasurementListenerTask(zzez client, MeasurementEventListener eventListener, byte kind) {
        super(client, true);
        this.kind = kind;
        this.listener = eventListener;
        this.client = client;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                zzcp e = this.client.g;
                Preconditions.h(e);
                e.registerOnMeasurementEventListener(this.listener);
                return;
            }
            // Every non-zero kind takes this unregister branch.
            default: {
                zzcp e = this.client.g;
                Preconditions.h(e);
                e.unregisterOnMeasurementEventListener(this.listener);
                return;
            }
        }
    }
}
