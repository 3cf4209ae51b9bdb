package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * entries always starts as an empty list. request and listener are required and checked as
 * non-null at construction.
 */
public final class RequestParams {
    public final RequestKey request;
    public final List entries;
    public final RequestListener listener;

    public RequestParams(RequestKey request, RequestListener listener) {
        List entries = Collections.emptyList();
        Checks.checkNotNull(request, "Argument must not be null");
        this.request = request;
        Checks.checkNotNull(entries, "Argument must not be null");
        this.entries = entries;
        Checks.checkNotNull(listener, "Argument must not be null");
        this.listener = listener;
    }
}
