/*
 * Abstract holder base that passes null for both superclass constructor arguments.
 */
package unnamed;

public abstract class BaseHolder extends AbstractHolder implements HolderContract {
    protected BaseHolder() {
        super(null,null);
    }
}
