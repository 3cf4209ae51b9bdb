package seltetec;

/**
 * The game's native side, reached from Java; the engine loads the game library.
 */
public final class JniManager {
    public static native void onRewardEarned(String source);

    public static native void onRemoteConfig(String config);

    public static native void onAttributionChanged(String attribution);

    public static native void onCloudDataRestored(String data);

    public static native boolean hasRvDemand();
}
