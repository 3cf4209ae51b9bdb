/*
 * Presents a given collection through the Set interface, with its behaviour inherited from the
 * superclass.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class CollectionSet extends ads_mobile_sdk.w14 implements Set {
   public CollectionSet(Collection collection) {
      super(collection);
   }
}
