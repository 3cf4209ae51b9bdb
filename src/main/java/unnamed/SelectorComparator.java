/*
 * Comparator with two modes chosen by kind: kind 0 compares by a list of selector functions in
 * turn, and any other kind orders by an integer score from highest to lowest.
 */
package unnamed;

import java.util.Comparator;

public final class SelectorComparator implements Comparator {
   public final byte kind;
   public final Object selectors;

   public SelectorComparator(Object selectors, byte kind) {
      this.kind = kind;
      this.selectors = selectors;
   }

   @Override
   public final int compare(Object a, Object b) {
      byte kind = this.kind;
      Object selectors = this.selectors;
      switch (kind) {
         case 0:
            SingleArgFunction[] functions = (SingleArgFunction[])selectors;
            int result = 0;

            // the first selector that tells the two apart decides
            for (SingleArgFunction function : functions) {
               int diff = Comparisons.compareValues((Comparable)function.invoke(a), (Comparable)function.invoke(b));
               if (diff != 0) {
                  result = diff;
                  break;
               }
            }

            // Stays 0 when every selector ties or the array is empty, so the objects compare as
            // equal.
            return result;
         default:
            ScoreSource source = (ScoreSource)selectors;
            int first = source.scoreOf(b);
            int second = source.scoreOf(a);
            // b's score minus a's score gives descending order: a scoring 5 and b scoring 2 gives
            // 2 - 5 = -3, so a sorts first.
            return first - second;
      }
   }
}
