// Stand-in for the ads SDK's app-wide ad sound switch.
package unnamed;

public final class PlatformBridge {
    public static void setEnabled(boolean enabled) {
    }
}
