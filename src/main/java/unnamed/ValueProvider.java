/*
 * Supplies a value asynchronously as a raw Future.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ValueProvider {
    Future call();
}
