// Stand-in for Google's User Messaging Platform form error.
package com.google.android.ump;

public final class FormError {
    public String getMessage() {
        return "";
    }
}
