/*
 * Runs one of five measurement queries against the zzcp client held by a zzez service, and the
 * byte kind fixed at construction picks which one. execute reads the service's client field,
 * passes it to Preconditions.h, then forwards the stored zzcm request to getGmpAppId,
 * getCachedAppInstanceId, generateEventId, getCurrentScreenName or getCurrentScreenClass for kinds
 * 0, 1, 2, 3 and any other value. cancel passes null to the request's K0 for every kind.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcm;
import com.google.android.gms.internal.measurement.zzcp;
import com.google.android.gms.internal.measurement.zzez;

import java.util.Objects;

public final class AppMeasurementTask extends MeasurementTask {
    public final byte kind;
    public final zzcm request;
    public final zzez service;

    public AppMeasurementTask(zzez service, zzcm request, byte kind) {
        super(service, true);
        this.kind = kind;
        // Every branch stores the two fields in the same way, so kind only matters in execute and
        // cancel. The non-null check on service runs after super(service, true), so a null service
        // has already reached the superclass constructor when it fails.
        switch (kind) {
            case 1:
                this.request = request;
                Objects.requireNonNull(service);
                this.service = service;
                return;
            case 2:
                this.request = request;
                Objects.requireNonNull(service);
                this.service = service;
                return;
            case 3:
                this.request = request;
                Objects.requireNonNull(service);
                this.service = service;
                return;
            case 4:
                this.request = request;
                Objects.requireNonNull(service);
                this.service = service;
                return;
            default:
                this.request = request;
                Objects.requireNonNull(service);
                this.service = service;
                return;
        }
    }

    @Override
    public void execute() {
        // Kind 4, and any value outside 0 to 3, falls to the default branch and asks for the
        // current screen class.
        switch (this.kind) {
            case 0: {
                // The client is read from the service each time execute runs rather than once at
                // construction, so the call uses whatever client the service holds at that moment.
                zzcp client = this.service.g;
                Preconditions.h(client);
                client.getGmpAppId(this.request);
                return;
            }
            case 1: {
                zzcp client = this.service.g;
                Preconditions.h(client);
                client.getCachedAppInstanceId(this.request);
                return;
            }
            case 2: {
                zzcp client = this.service.g;
                Preconditions.h(client);
                client.generateEventId(this.request);
                return;
            }
            case 3: {
                zzcp client = this.service.g;
                Preconditions.h(client);
                client.getCurrentScreenName(this.request);
                return;
            }
            default: {
                zzcp client = this.service.g;
                Preconditions.h(client);
                client.getCurrentScreenClass(this.request);
                return;
            }
        }
    }

    @Override
    public void cancel() {
        // Every branch does the same thing, so the request gets null whatever the kind.
        switch (this.kind) {
            case 0:
                this.request.K0(null);
                return;
            case 1:
                this.request.K0(null);
                return;
            case 2:
                this.request.K0(null);
                return;
            case 3:
                this.request.K0(null);
                return;
            default:
                this.request.K0(null);
                return;
        }
    }
}
