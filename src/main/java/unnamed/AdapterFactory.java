/*
 * Creates a mediation adapter by class name through its no-argument constructor and wraps it in
 * one of three wrapper types, chosen by RTB mode, ad format and a flag. Any failure, or a class
 * that fits no wrapper, yields null.
 */
package unnamed;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;

public final class AdapterFactory {
    public static AdapterWrapper createAdapter$default(AdapterFactory factory, String className, boolean isRtb, ads_mobile_sdk.a83 format, int mask) {
        // Mask bits pick defaults: 2 forces isRtb to false, 4 turns useMediationAdapter on, and 8
        // resets format to UNKNOWN; for example, mask 6 gives a non-RTB call that may take the
        // MediationAdapter path.
        if ((mask & 2) != 0) {
            isRtb = false;
        }
        boolean useMediationAdapter = (mask & 4) != 0;
        if ((mask & 8) != 0) {
            format = ads_mobile_sdk.a83.UNKNOWN;
        }
        // These calls throw NullPointerException on a null factory, class name or format before
        // any reflection runs.
        factory.getClass();
        className.getClass();
        format.getClass();
        try {
            Object newInstance = Class.forName(className).getDeclaredConstructor(null).newInstance(null);
            // In RTB mode only an RtbAdapter qualifies, with no fallback to the other wrappers.
            if (isRtb) {
                if (newInstance instanceof RtbAdapter) {
                    return new ads_mobile_sdk.lb3((RtbAdapter) newInstance);
                }
                return null;
            } else if (((newInstance instanceof MediationAdapter) && ((format == ads_mobile_sdk.a83.BANNER && (newInstance instanceof MediationBannerAdapter)) || ((format == ads_mobile_sdk.a83.INTERSTITIAL && (newInstance instanceof MediationInterstitialAdapter)) || (format == ads_mobile_sdk.a83.NATIVE && (newInstance instanceof MediationNativeAdapter)))) && useMediationAdapter)) {
                return new ads_mobile_sdk.gf2((MediationAdapter) newInstance);
            } else {
                if (newInstance instanceof Adapter) {
                    return new ads_mobile_sdk.fy1((Adapter) newInstance);
                }
                return null;
            }
        } catch (Exception unused) {
            return null;
        }
    }
}
