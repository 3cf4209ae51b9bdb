/*
 * Passes the fragment manager and name straight to FragmentPagerBase, adding nothing.
 */
package unnamed;

public final class FragmentBinding extends FragmentPagerBase {
    public FragmentBinding(androidx.fragment.app.b fragmentManager, String name) {
        super(fragmentManager, name);
    }
}
