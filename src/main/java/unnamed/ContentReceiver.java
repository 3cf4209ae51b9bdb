package unnamed;

public interface ContentReceiver {

    /**
     * Single abstract method, so a lambda can implement it.
     */
    ContentPayload onReceiveContent(final ContentPayload payload);
}
