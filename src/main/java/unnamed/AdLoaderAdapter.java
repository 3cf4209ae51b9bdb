/*
 * Declares a final subclass of n13 whose one constructor passes all nineteen arguments to the
 * superclass unchanged and in the same order, adding no state or behavior of its own.
 */
package unnamed;

import android.content.Context;

import ads_mobile_sdk.a83;
import ads_mobile_sdk.ag0;
import ads_mobile_sdk.ao;
import ads_mobile_sdk.ey0;
import ads_mobile_sdk.fy3;
import ads_mobile_sdk.kc1;
import ads_mobile_sdk.n13;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.v53;
import ads_mobile_sdk.xa3;
import ads_mobile_sdk.xo0;

public final class AdLoaderAdapter extends n13 {
    public AdLoaderAdapter(Context context, DispatcherHolder ioDispatcher, DispatcherHolder mainDispatcher, CoroutineScopeHolder io, CoroutineScopeHolder main, ag0 flags, v53 storage, xo0 clock, NetworkConfig network, fy3 tracker, ey0 logger, xa3 requestFactory, String s, a83 parser, kc1 cache, boolean enabled, rf1 renderer, AdEventSink eventSink, ao adapter) {
        // The argument order must match n13 exactly: two DispatcherHolder and two
        // CoroutineScopeHolder parameters sit side by side, so swapping a pair would still
        // compile.
        super(context, ioDispatcher, mainDispatcher, io, main, flags, storage, clock, network, tracker, logger, requestFactory, s, parser, cache, enabled, renderer, eventSink, adapter);
    }
}
