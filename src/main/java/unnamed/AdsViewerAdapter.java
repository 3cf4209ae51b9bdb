/*
 * Adapter that only hands the given viewer to its superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdsViewerAdapter extends v01$a {

    public AdsViewerAdapter(ads_mobile_sdk.v01 viewer) {
        super(viewer);
    }
}
