// Stand-in for Amazon Publisher Services (com.amazon.device.ads.AdError).
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }
}
