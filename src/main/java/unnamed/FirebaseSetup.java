package unnamed;

import android.app.Activity;

/**
 * The analytics singleton as its start (DispatchRunnable 21) sees it.
 */
public class FirebaseSetup extends RemoteConfigHelper {
    public final Activity getActivity() {
        return getOwner();
    }
}
