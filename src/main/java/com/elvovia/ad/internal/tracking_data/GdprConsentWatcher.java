/*
 * Keeps the latest GDPR consent read from shared preferences and passes each real change to the
 * hub's listeners. When told a preference changed, it rereads both consent keys into a GdprConsent
 * for the two consent keys or a null key. The stored value is replaced under the lock only when it
 * differs, and listeners are called after the lock is released.
 */
package com.elvovia.ad.internal.tracking_data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

import com.elvovia.ad.internal.hub.global.GlobalConsentListener;
import com.elvovia.ad.internal.hub.global.GlobalHub;

import unnamed.PreferencesHelper;

public final class GdprConsentWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;

    public final GlobalHub globalHub;

    public final Object lock = new Object();

    public GdprConsent consent;

    public GdprConsentWatcher(Context context, GlobalHub globalHub) {
        this.context = context;
        this.globalHub = globalHub;
        this.consent = null;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key counts as a change too; Android reports one when the preferences are cleared,
        // so both values are reread then as well.
        if (key == null
                || "IABTCF_TCString".equals(key)
                || "IABTCF_gdprApplies".equals(key)) {
            this.refreshConsent();
        }
    }

    public final void refreshConsent() {
        SharedPreferences prefs = PreferencesHelper.getSharedPreferences(context);
        // A missing key becomes null rather than a default, so an absent TC string stays distinct
        // from an empty one, and an absent flag stays distinct from 0.
        String tcString = prefs.contains("IABTCF_TCString") ? prefs.getString("IABTCF_TCString", "") : null;
        Integer gdprApplies = prefs.contains("IABTCF_gdprApplies") ? prefs.getInt("IABTCF_gdprApplies", 0) : null;
        GdprConsent newConsent = new GdprConsent(gdprApplies, tcString);

        synchronized (lock) {
            // consent starts as null and equals(null) is false, so the first refresh always
            // notifies. Later refreshes with equal values return without notifying.
            if (newConsent.equals(consent)) {
                return;
            }
            consent = newConsent;
        }

        // notify listeners
        for (GlobalConsentListener listener : (CopyOnWriteArrayList<GlobalConsentListener>) this.globalHub.eventListeners) {
            // The snapshot taken here is passed to listeners rather than the field, so a
            // concurrent refresh cannot change what this round reports.
            listener.onConsentChanged(newConsent);
        }
    }
}
