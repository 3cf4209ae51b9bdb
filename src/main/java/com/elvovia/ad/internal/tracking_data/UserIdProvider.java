/*
 * Returns the user id kept in shared preferences, creating and saving a random UUID the first time
 * none is stored.
 */
package com.elvovia.ad.internal.tracking_data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.PreferencesHelper;

public abstract class UserIdProvider {

    public static String getOrCreateUserId(Context context) {
        SharedPreferences prefs = PreferencesHelper.getSharedPreferences(context);
        try {
            // If this key holds a non-string value, the ClassCastException is ignored and a new id
            // replaces it.
            String existingId = prefs.getString("com.elvovia.ad.user.id", null);
            if (existingId != null) {
                return existingId;
            }
        } catch (ClassCastException ignored) {}
        String newId = UUID.randomUUID().toString();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("com.elvovia.ad.user.id", newId);
        // apply saves in the background, so the new id is returned without waiting for the write.
        edit.apply();

        return newId;
    }
}
