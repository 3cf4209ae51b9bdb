/*
 * Callback contract that must create sessions; its event, start and stop hooks do nothing by
 * default.
 */
package unnamed;

public interface CallbackHandler {
    Session createSession(SessionConfig config);

    default void onEvent(HandlerEvent event) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
