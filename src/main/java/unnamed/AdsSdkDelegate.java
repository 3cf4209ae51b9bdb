/*
 * Subclass of v01.a that only forwards its parent to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class AdsSdkDelegate extends v01.a {
    public AdsSdkDelegate(v01 parent) {
        super(parent);
    }
}
