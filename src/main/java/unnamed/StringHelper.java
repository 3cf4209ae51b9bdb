/*
 * Small string helpers: naming the two known mediation values, and testing whether a string is
 * empty after trimming.
 */
package unnamed;

public final class StringHelper {
    /** The name of a mediation value (ordinal + 1). */
    public static String mediationName(int value) {
        switch (value) {
            case 1: return "MAX";
            case 2: return "ADMOB";
            // Any other value returns the literal text "null", not a null reference.
            default: return "null";
        }
    }

    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }
}
