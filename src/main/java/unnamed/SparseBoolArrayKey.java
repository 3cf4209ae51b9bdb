/*
 * Wraps a SparseBooleanArray so it can serve as a key, with equality and hashing both delegated to
 * the wrapped array.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseBoolArrayKey {
   public final SparseBooleanArray values;

   public SparseBoolArrayKey(SparseBooleanArray values) {
      this.values = values;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity is checked first; any other object must be another wrapper whose array equals
      // this one's.
      if (this == other) {
         return true;
      } else if (other instanceof SparseBoolArrayKey) {
         SparseBoolArrayKey key = (SparseBoolArrayKey)other;
         return this.values.equals(key.values);
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.values.hashCode();
   }
}
