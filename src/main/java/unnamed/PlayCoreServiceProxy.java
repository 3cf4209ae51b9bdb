/*
 * Binder proxy that puts three strings, a bundle and a callback binder into a parcel from the base
 * proxy's a(). It then hands that parcel, with the value 2, to the base proxy's b.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

public final class PlayCoreServiceProxy extends zza implements PlayCoreService {

    public PlayCoreServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final void sendRequest(String str, String str2, String str3, Bundle bundle, ServiceCallback callback) {
        Parcel parcel = a();
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeString(str3);
        int i = zzc.a;
        // Marks the bundle as present before it is written
        parcel.writeInt(1);
        // The bundle must not be null: the present marker is always written and writeToParcel is
        // called on it directly.
        bundle.writeToParcel(parcel, 0);
        // The callback goes in as a binder, so the remote side can call back into this process.
        parcel.writeStrongBinder(callback);
        b(parcel, 2);
    }
}
