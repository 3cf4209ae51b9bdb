package unnamed;

/**
 * Ad settings shared by the controllers.
 */
public final class AdSettings {
    /** Seconds between banner refreshes. */
    public static int adInterval = 30;
}
