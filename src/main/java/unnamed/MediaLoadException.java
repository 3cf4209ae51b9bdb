/*
 * Builds media load exceptions that carry an error code and a flags byte, mapping an IOException
 * to a code by its type and message.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class MediaLoadException extends ErrorCodeException {
    public final byte flags;

    public MediaLoadException(IOException cause, int code, int flags) {
        // Code 2000 becomes 2001 only when flags is 1. For example, (cause, 2000, 0) keeps 2000,
        // while (cause, 2000, 1) stores 2001.
        super(cause, code == 2000 && flags == 1 ? 2001 : code);
        this.flags = (byte) flags;
    }

    public static MediaLoadException fromIOException(IOException cause, int flags) {
        int errorCode;

        String message = cause.getMessage();
        // Checks run in order, so a SocketTimeoutException, which is also an
        // InterruptedIOException, gets 2002 rather than 1004.
        if (cause instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (cause instanceof InterruptedIOException) {
            errorCode = 1004;
        } else if (message != null && CommonUtils.normalize(message).matches("cleartext.*not permitted.*")) {
            errorCode = 2007;
        } else {
            errorCode = 2001;
        }

        if (errorCode == 2007) {
            return new CleartextNotPermittedException(2007, cause, "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new MediaLoadException(cause, errorCode, flags);
    }

    public MediaLoadException() {
        super(2008);
        this.flags = 1;
    }

    public MediaLoadException(int code, IOException cause, String message) {
        super(message, cause, code == 2000 ? 2001 : code);
        this.flags = 1;
    }
}
