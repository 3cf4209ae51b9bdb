// Stand-in for AppLovin MAX's error (com.applovin.mediation.MaxError).
package com.applovin.mediation;

/**
 * In MAX, also exposes the message.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
