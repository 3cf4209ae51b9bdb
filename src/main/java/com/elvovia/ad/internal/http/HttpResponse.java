/*
 * Holds an HTTP status code and an optional body, stored either as raw bytes or as a string
 * depending on which constructor built it, with getBodyString returning text in either case.
 */
package com.elvovia.ad.internal.http;

import java.nio.charset.StandardCharsets;

public final class HttpResponse {

    public final int statusCode;
    public final byte[] bodyBytes;
    public final String bodyString;

    public HttpResponse(
            int statusCode, String debugDescription, String bodyString) {
        // Calling getClass() on a null reference throws NullPointerException, so these lines
        // reject null arguments before any field is set.
        debugDescription.getClass();
        bodyString.getClass();

        this.statusCode = statusCode;
        this.bodyBytes = null;
        this.bodyString = bodyString;
    }

    public HttpResponse(
            String debugDescription, int statusCode, byte[] bodyBytes) {
        debugDescription.getClass();
        bodyBytes.getClass();

        this.statusCode = statusCode;
        this.bodyBytes = bodyBytes;
        this.bodyString = null;
    }

    /**
     * A byte body is decoded as UTF-8 again on each call, with no caching; the result is null only
     * for a response built without a body.
     */
    public final String getBodyString() {
        if (bodyString == null) {
            if (bodyBytes != null) {
                return new String(bodyBytes, StandardCharsets.UTF_8);
            }
            return null;
        }
        return bodyString;
    }

    /**
     * Builds a response with no body, so getBodyString returns null.
     */
    public HttpResponse(String debugDescription, int statusCode) {
        debugDescription.getClass();

        this.statusCode = statusCode;
        this.bodyBytes = null;
        this.bodyString = null;
    }
}
