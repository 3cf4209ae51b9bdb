/*
 * Builds the cloud messaging API client for Google Play services: buildClient hands the context,
 * looper, client settings and both connection listeners to zzd along with the fixed value 457.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.cloudmessaging.zzd;

public final class CloudMessagingClientBuilder extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener)
    {
        // The cast requires options to be NoOptions and throws ClassCastException otherwise; the
        // options are not passed to the client.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new zzd(context, looper, 457, settings, callbacks, listener);
    }
}
