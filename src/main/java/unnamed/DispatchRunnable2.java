/*
 * Holds a target, a payload and a byte kind, and on run() hands the pair to the one static helper
 * or instance method that the kind picks, casting each object to the type that branch expects. The
 * pair is fixed at construction, so a single instance always performs the same call. It has no
 * other state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdNative;
import com.elvovia.ad.FiveAdVideoReward;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Runs one of several deferred SDK callbacks; {@code kind} selects the callback.
 */
public final class DispatchRunnable2 implements Runnable {

    /**
     * Receiver or first argument of the chosen call. Its expected type depends on kind, and it is
     * cast only when run() executes.
     */
    public final Object target;
    /**
     * Second argument of the chosen call. Its required type also varies with kind; in cases 3, 23,
     * 24, 25 and 27 the argument order or roles differ from the others.
     */
    public final Object payload;

    /**
     * Selects the branch in run(): values 0 through 28 have their own case, and every other byte
     * value, negatives included, falls to the default branch.
     */
    public final byte kind;

    /**
     * Stores the values without checking them, so a target or payload of the wrong type for the
     * kind is only detected as a ClassCastException inside run().
     */
    public DispatchRunnable2(
            final Object target,
            final Object payload,
            final byte kind
    ) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Copies the fields into locals and switches on kind. Exactly one call is made, and any
     * exception from it propagates to whoever runs this Runnable.
     */
    @Override
    public final void run() {
        final Object payload = this.payload;
        final Object target = this.target;
        final byte kind = this.kind;
        switch (kind) {
            case 0:
                // Cases 0 and 3 pass the same context type as target, but case 3 puts the payload
                // first.
                com.elvovia.ad.n.a((com.elvovia.ad.internal.context.i) target, (FiveAdNative) payload);
                break;
            // Unlike most branches, this one calls an instance method on target, so a null target
            // throws NullPointerException here.
            case 1:
                ((com.elvovia.ad.internal.movie.exoplayer.n) target).b((com.elvovia.ad.internal.movie.exoplayer.m) payload);
                break;
            case 2:
                com.applovin.impl.n8.e((com.applovin.impl.n8) target, (WeakReference) payload);
                break;
            case 3:
                com.elvovia.ad.o.a((FiveAdVideoReward) payload, (com.elvovia.ad.internal.context.i) target);
                break;
            case 4:
                com.applovin.impl.sdk.o.g((com.applovin.impl.sdk.o) target, (Long) payload);
                break;
            // Cases 5 through 10 call the same overloaded static method; the payload's cast type
            // decides which overload is bound.
            case 5:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (String) payload);
                break;
            case 6:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (InMobiAdRequestStatus) payload);
                break;
            case 7:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (com.inmobi.media.k6) payload);
                break;
            case 8:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (com.inmobi.media.se0) payload);
                break;
            case 9:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (AdMetaInfo) payload);
                break;
            case 10:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) target, (HashMap) payload);
                break;
            case 11:
                com.applovin.impl.q3.h((com.applovin.impl.q3) target, (Context) payload);
                break;
            case 12:
                com.applovin.impl.q5.q((com.applovin.impl.q5) target, (com.applovin.impl.o3) payload);
                break;
            case 13:
                com.elvovia.ad.internal.context.r.a((com.elvovia.ad.internal.context.r) target, (com.elvovia.ad.internal.o) payload);
                break;
            case 14:
                com.elvovia.ad.internal.context.r.a((com.elvovia.ad.internal.context.r) target, (com.elvovia.ad.internal.tracking_data.d) payload);
                break;
            case 15:
                com.applovin.impl.r2.j((com.applovin.impl.r2) target, (Context) payload);
                break;
            case 16:
                com.applovin.impl.r2.n((com.applovin.impl.r2) target, (AppLovinAd) payload);
                break;
            case 17:
                com.applovin.impl.r2.k((com.applovin.impl.r2) target, (com.applovin.impl.sdk.ad.b) payload);
                break;
            case 18:
                com.inmobi.media.r3.a((com.inmobi.media.r3) target, (com.inmobi.media.d70) payload);
                break;
            case 19:
                com.inmobi.media.r3.a((com.inmobi.media.r3) target, (com.inmobi.media.se0) payload);
                break;
            case 20:
                com.applovin.impl.r5.q((com.applovin.impl.r5) target, (AppLovinAdLoadListener) payload);
                break;
            case 21:
                com.applovin.impl.s8.e((com.applovin.impl.s8) target, (String) payload);
                break;
            case 22:
                com.applovin.impl.s8.g((com.applovin.impl.s8) target, (WebView) payload);
                break;
            // In cases 23, 24 and 27 the target is a platform Context or Intent rather than the
            // helper's own type.
            case 23:
                com.inmobi.media.t5.a((Context) target, (com.inmobi.media.t5) payload);
                break;
            case 24:
                com.inmobi.media.td0.a((Intent) target, (Context) payload);
                break;
            case 25:
                com.applovin.impl.u8.g((WebView) target, (String) payload);
                break;
            case 26:
                com.applovin.impl.v0.p((com.applovin.impl.v0) target, (Activity) payload);
                break;
            case 27:
                com.applovin.impl.v7.n((Context) target, (String) payload);
                break;
            // Instance call on target, like case 1.
            case 28:
                ((com.elvovia.ad.internal.x) target).b((FiveAdErrorCode) payload);
                break;
            // Catch-all branch: any kind not listed above reaches this call, so an unexpected kind
            // surfaces as a ClassCastException unless the objects happen to fit.
            default:
                com.vungle.ads.internal.ui.x.a((com.vungle.ads.internal.ui.view.n) target, (String) payload);
        }
    }

    /**
     * Shortcut for kind 3 that takes the reward first, matching case 3's argument order; the
     * reward is stored as payload and the context as target.
     */
    public DispatchRunnable2(final FiveAdVideoReward reward, final com.elvovia.ad.internal.context.i context) {
        super();
        this.kind = (byte) 3;
        this.payload = reward;
        this.target = context;
    }
}
