/*
 * Logs a UMP consent-information update failure as a warning tagged "Ads", with the form error's
 * message, and takes no other action.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Logs a failed consent update (kind 15); ads still load.
 */
public final class SimpleCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public SimpleCallback(byte kind) {
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w("Ads", "Consent update failed: " + error.getMessage());
    }
}
