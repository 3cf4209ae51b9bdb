/*
 * A callback that takes one Android Bundle and returns nothing.
 */
package unnamed;

import android.os.Bundle;

public interface BundleConsumer {
    void accept(Bundle bundle);
}
