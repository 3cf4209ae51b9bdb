/*
 * Checks that getOrCreateUserId creates a UUID once and stores it, and that GdprConsent compares
 * by value, telling null fields apart from 0 or an empty string.
 */
package com.elvovia.ad.internal.tracking_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class TrackingDataTest {
    @Test
    public void userIdIsCreatedOnceThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds an int under the user-id key, so getOrCreateUserId must replace the wrongly typed
        // value rather than reuse it.
        PreferencesHelper.getSharedPreferences(context).edit().putInt("com.elvovia.ad.user.id", 7).commit();

        String id = UserIdProvider.getOrCreateUserId(context);
        // Parsing with UUID.fromString and printing back gives the same text only for a canonical
        // lowercase UUID.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, UserIdProvider.getOrCreateUserId(context));
        // The id is now stored as a String, and a second call returns it unchanged.
        assertEquals(id, PreferencesHelper.getSharedPreferences(context).getString("com.elvovia.ad.user.id", null));
    }

    @Test
    public void gdprConsentsEqualByValueAndAbsentDiffersFromEmpty() {
        assertEquals(new GdprConsent(1, "CP"), new GdprConsent(1, "CP"));
        assertEquals(new GdprConsent(1, "CP").hashCode(), new GdprConsent(1, "CP").hashCode());
        assertEquals(new GdprConsent(null, null), new GdprConsent(null, null));
        assertNotEquals(new GdprConsent(null, "CP"), new GdprConsent(0, "CP"));
        // A null number differs from 0, and a null consent string differs from an empty one.
        assertNotEquals(new GdprConsent(1, null), new GdprConsent(1, ""));
    }
}
