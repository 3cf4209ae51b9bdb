/*
 * Holds a request and its listener, with the entry list always set to the immutable empty list. A
 * null request or listener throws NullPointerException with the message "Argument must not be
 * null".
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class RequestParams {
    public final Object request;
    public final List entries;
    public final Object listener;

    public RequestParams(Object request, Object listener) {
        List entries = Collections.emptyList();
        Objects.requireNonNull(request, "Argument must not be null");
        this.request = request;
        Objects.requireNonNull(entries, "Argument must not be null");
        this.entries = entries;
        Objects.requireNonNull(listener, "Argument must not be null");
        this.listener = listener;
    }
}
