/*
 * A BaseRequest that also keeps its first constructor argument as a key and returns it from
 * getKey.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class KeyedBundleRequest extends BaseRequest {
    public final String key;

    public KeyedBundleRequest(String bundleKey, LinkedHashSet tags, String processes, LinkedHashMap kills, Bundle priorities, HashSet timestamps, HashSet states, LinkedHashMap indices, String accounts) {
        super(bundleKey, tags, processes, kills, priorities, timestamps, states, indices, accounts);
        // Calling getClass() throws NullPointerException for a null bundleKey, but only after
        // super has already received it.
        bundleKey.getClass();
        this.key = bundleKey;
    }

    @Override
    public final String getKey() {
        return this.key;
    }
}
