/*
 * Checks the custom mediation adapter. Every load, whatever its format, fails with NO_FILL, so the
 * adapter never fills. Along the way, an MREC-format load on an mrec placement records the lowest
 * positive floor in the static s_MrecPrice, and a native load on a native_mrec placement records
 * its floor in s_NativeMrecPrice. params builds the parameter objects the loads read, and
 * AdsManagerTest reuses it.
 */
package games.spearmint;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    private final List<MaxAdapterError> errors = new ArrayList<>();
    private final MediationAdapter adapter = new MediationAdapter(null);

    /** Load parameters as the SDK hands them to the custom network: placement id and custom floor_price. */
    public static MaxAdapterResponseParameters params(String placement, double floorPrice) {
        // The floor travels in the custom-parameters bundle under "floor_price", beside the
        // placement id.
        Bundle custom = new Bundle();
        custom.putDouble("floor_price", floorPrice);
        return new MaxAdapterResponseParameters() {
            @Override
            public String getThirdPartyAdPlacementId() {
                return placement;
            }

            @Override
            public Bundle getCustomParameters() {
                return custom;
            }
        };
    }

    /**
     * The prices are static and outlive each adapter, so they are reset to 0 to keep tests
     * independent.
     */
    @After
    public void tearDown() {
        MediationAdapter.s_MrecPrice = 0;
        MediationAdapter.s_NativeMrecPrice = 0;
    }

    @Test
    public void mrecLoadsKeepTheLowestPositiveFloorAndNeverFill() {
        // Floors 0.8, 0.5, 0 and 1.2: zero is skipped as not positive, and 1.2 does not replace
        // the lower 0.5, which leaves 0.5.
        for (double floor : new double[] { 0.8, 0.5, 0, 1.2 }) {
            adapter.loadAdViewAd(params("mrec_a", floor), MaxAdFormat.MREC, null, errors::add);
        }
        // A banner placement in MREC format, an mrec placement in BANNER format, and an
        // interstitial all leave the price at 0.5, even though 0.1 is lower.
        adapter.loadAdViewAd(params("banner_a", 0.1), MaxAdFormat.MREC, null, errors::add);
        adapter.loadAdViewAd(params("mrec_b", 0.1), MaxAdFormat.BANNER, null, errors::add);
        adapter.loadInterstitialAd(params("mrec_c", 0.1), null, errors::add);

        assertEquals(0.5, MediationAdapter.s_MrecPrice, 0);
        // Four plus three loads, each answered with one NO_FILL.
        assertEquals(7, errors.size());
        for (MaxAdapterError e : errors) assertEquals(MaxAdapterError.NO_FILL, e);
    }

    @Test
    public void nativeLoadsReachTheAdapterAndRecordTheirOwnFloor() {
        // Assigning to the interface checks at compile time that the adapter implements
        // MaxNativeAdAdapter.
        MaxNativeAdAdapter nativeAdapter = adapter; // how the SDK routes native loads to a custom network
        nativeAdapter.loadNativeAd(params("native_mrec", 0.9), null, errors::add);
        // After 0.9 and then 0.7 on native_mrec, 0.7 remains, and the plain "native" placement at
        // 0.1 is not recorded.
        nativeAdapter.loadNativeAd(params("native_mrec", 0.7), null, errors::add);
        nativeAdapter.loadNativeAd(params("native", 0.1), null, errors::add);

        assertEquals(0.7, MediationAdapter.s_NativeMrecPrice, 0);
        // Native loads never touch the MREC price.
        assertEquals(0, MediationAdapter.s_MrecPrice, 0);
        assertEquals(3, errors.size());
    }
}
