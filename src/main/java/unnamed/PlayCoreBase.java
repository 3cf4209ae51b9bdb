/*
 * Abstract base joining zzb with PlayCoreInterface; it passes null to the superclass constructor
 * and exposes a zero constant.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class PlayCoreBase extends zzb implements PlayCoreInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected PlayCoreBase() {
        super(null);
    }

}
