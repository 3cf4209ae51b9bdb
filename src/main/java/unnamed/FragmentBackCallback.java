/*
 * Back-press callback that passes back presses to a fragment manager.
 */
package unnamed;

public final class FragmentBackCallback extends BackPressedCallback {

    public final androidx.fragment.app.i fragmentManager;

    public FragmentBackCallback(androidx.fragment.app.i manager) {
        super(false);
        this.fragmentManager = manager;
    }

    @Override
    public final void handleOnBackPressed() {
        androidx.fragment.app.i supportFragmentManager = this.fragmentManager;
        supportFragmentManager.y(true);
        // When the manager's h reports enabled, the manager handles the press through N; otherwise
        // it goes to g's c.
        if (supportFragmentManager.h.isEnabled()) {
            supportFragmentManager.N();
        } else {
            supportFragmentManager.g.c();
        }
    }
}
