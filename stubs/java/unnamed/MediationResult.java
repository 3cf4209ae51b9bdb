// Stand-in for the next-gen Google Mobile Ads SDK's response info (ResponseInfo).
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public final class MediationResult {
    private final AdapterResult loaded;
    private final Bundle extras = new Bundle();

    public MediationResult(AdapterResult loaded) {
        this.loaded = loaded;
    }

    public AdapterResult getLoadedAdapter() {
        return loaded;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Only the loaded adapter is listed here, while the SDK lists every adapter it tried.
     */
    public List<AdapterResult> getAdapterResults() {
        return loaded == null ? Collections.emptyList() : Collections.singletonList(loaded);
    }
}
