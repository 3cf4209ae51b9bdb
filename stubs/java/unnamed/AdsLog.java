// Stand-in for the next-gen Google Mobile Ads SDK's log.
package unnamed;

import android.util.Log;

public final class AdsLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }
}
