/*
 * Joins an array into one comma-separated string with no added spaces, so {"a","b"} gives "a,b".
 */
package unnamed;

public final class StringArrays {
    /** Joins with commas. */
    public static String join(String[] parts) {
        return String.join(",", parts);
    }
}
