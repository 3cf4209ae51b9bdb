package unnamed;

public final class PlaybackEvent {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
