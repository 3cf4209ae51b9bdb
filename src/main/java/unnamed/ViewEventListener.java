/*
 * Single-method callback invoked with an event source and a view.
 */
package unnamed;

import android.view.View;

public interface ViewEventListener {
    public void onViewEvent(ViewEventSource source, View v);
}
