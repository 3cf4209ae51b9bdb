/*
 * Exposes one ScopeContext through getCoroutineContext for its implementers.
 */
package unnamed;

public interface CoroutineScopeHolder {
    ScopeContext getCoroutineContext();
}
