/*
 * Declares a one-method callback, onTimeout, which takes no arguments and returns nothing.
 */
package com.elvovia.ad.internal.time;

public interface TimeoutCallback {
    void onTimeout();
}
