/*
 * Holds an id string and a JSONObject together in two final fields.
 */
package com.elvovia.ad.internal.id_provider;

import org.json.JSONObject;

public final class IdInfo {
    public final String id;
    public final JSONObject json;

    public IdInfo(String id, JSONObject json) {
        this.id = id;
        this.json = json;
    }
}
