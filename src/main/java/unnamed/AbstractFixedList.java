/*
 * Base for random-access lists that passes false to the BaseList constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFixedList extends BaseList implements RandomAccess {
    protected AbstractFixedList() {
        super(false);
    }
}
