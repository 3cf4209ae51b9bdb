/*
 * Reacts to window focus changes by recomputing a state from tracker.a() instead of using
 * hasFocus. Only a changed value is stored in tracker.b, and it is passed to tracker.a(state) and
 * any registered FocusStateCallback only while the field tracker.a is true.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        ads_mobile_sdk.rh2.a();
        ads_mobile_sdk.x9 tracker = ads_mobile_sdk.x9.d;
        boolean state = tracker.a();
        if (tracker.b != state) {
            tracker.b = state;
            if (tracker.a) {
                tracker.a(state);
                FocusStateCallback callback = tracker.c;
                if (callback != null) {
                    callback.onFocusStateChanged(state);
                }
            }
        }
    }
}
