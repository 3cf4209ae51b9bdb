package unnamed;

/**
 * Enum values are stored as ordinal + 1.
 */
public final class EnumHelper {
    public static int ordinal(int value) {
        return value - 1;
    }
}
