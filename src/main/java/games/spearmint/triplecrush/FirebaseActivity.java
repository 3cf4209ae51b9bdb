/*
 * Sets up Firebase when the activity is created: it registers default remote config values and a
 * 300-second minimum fetch interval, then fetches and activates the remote values. On a successful
 * fetch, most numeric values and the restore-progress string go to native code as one JSON string
 * on the GL thread. Two values set static flags on AdActivity, and the app-update string is passed
 * to checkForAppUpdate. addData stores the top-level scalar fields of a JSON string as a new
 * Firestore document. checkForAppUpdate keeps a token in the activity's preferences so that each
 * update token is acted on once.
 */
package games.spearmint.triplecrush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FirebaseActivity extends GameActivity {

    // remote config params
    public static final String PARAM_APS = "aps_gplay";
    public static final String PARAM_IAP_PREMIUM = "iap_premium";
    public static final String PARAM_LIFE = "life";
    public static final String PARAM_INTR_UNLOCK_LVL = "intr_unlock_lvl";
    public static final String PARAM_TILES_COUNT_DIFF = "tiles_count_diff";
    public static final String PARAM_DIFFICULTY_FLOW = "diff_flow";
    public static final String PARAM_INTR_INTERVAL = "intr_interval";
    public static final String PARAM_RESTORE_PROGRESS = "restore_progress";
    public static final String PARAM_APP_UPDATE = "gplay_app_update";
    public static final String PARAM_HINT_AD = "hint_ad";
    public static final String PARAM_RV_AUDIO = "rv_audio";

    private FirebaseFirestore mFirebaseFirestore;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instantiate firestore database
        FirebaseApp.initializeApp(this);
        mFirebaseFirestore = FirebaseFirestore.getInstance();

        // instantiate firebase remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // set default config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300)
                .build();
        // The settings and defaults are applied asynchronously, and the fetch below starts without
        // waiting for either task to finish.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // set default params
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_APS, 1);
        params.put(PARAM_IAP_PREMIUM, 0);
        params.put(PARAM_LIFE, 0);
        params.put(PARAM_INTR_UNLOCK_LVL, 7);
        params.put(PARAM_TILES_COUNT_DIFF, 0);
        params.put(PARAM_DIFFICULTY_FLOW, 0);
        params.put(PARAM_INTR_INTERVAL, 60);
        // The default is the text of an empty JSON object, so an unfetched value still reaches
        // native code as JSON text.
        params.put(PARAM_RESTORE_PROGRESS, "{}");
        // With an empty default, checkForAppUpdate returns at its first check and no update prompt
        // is shown.
        params.put(PARAM_APP_UPDATE, "");
        params.put(PARAM_HINT_AD, 0);
        params.put(PARAM_RV_AUDIO, 1);

        mFirebaseRemoteConfig.setDefaultsAsync(params);

        // fetch and activate all remote config values.
        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    try {
                        // On a failed fetch nothing is sent to native code, and the AdActivity
                        // flags keep their previous values.
                        if (task.isSuccessful()) {

                            // The APS, RV audio and app-update values are left out of this JSON
                            // because they are used directly in Java below.
                            final JSONObject json = new JSONObject();
                            json.put(PARAM_IAP_PREMIUM, mFirebaseRemoteConfig.getLong(PARAM_IAP_PREMIUM));
                            json.put(PARAM_LIFE, mFirebaseRemoteConfig.getLong(PARAM_LIFE));
                            json.put(PARAM_INTR_UNLOCK_LVL, mFirebaseRemoteConfig.getLong(PARAM_INTR_UNLOCK_LVL));
                            json.put(PARAM_TILES_COUNT_DIFF, mFirebaseRemoteConfig.getLong(PARAM_TILES_COUNT_DIFF));
                            json.put(PARAM_DIFFICULTY_FLOW, mFirebaseRemoteConfig.getLong(PARAM_DIFFICULTY_FLOW));
                            json.put(PARAM_INTR_INTERVAL, mFirebaseRemoteConfig.getLong(PARAM_INTR_INTERVAL));
                            json.put(PARAM_RESTORE_PROGRESS, mFirebaseRemoteConfig.getString(PARAM_RESTORE_PROGRESS));
                            json.put(PARAM_HINT_AD, mFirebaseRemoteConfig.getLong(PARAM_HINT_AD));

                            runOnGLThread(() -> JNIHelper.handleRemoteConfig(json.toString()));

                            // These two longs go into static fields, so every AdActivity use after
                            // this point sees the fetched values.
                            AdActivity.APS_ENABLED = mFirebaseRemoteConfig.getLong(PARAM_APS);
                            AdActivity.RV_AUDIO = mFirebaseRemoteConfig.getLong(PARAM_RV_AUDIO);

                            // check for app update.
                            String appUpdateDetails = mFirebaseRemoteConfig.getString(PARAM_APP_UPDATE);
                            checkForAppUpdate(appUpdateDetails);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
    }


    @Override
    public void addData(String collectionName, String jsonData) {

        run(() -> {
            try {
                // convert json string data to map
                JSONObject jsonObject = new JSONObject(jsonData);
                // Only top-level scalar fields survive. Nested arrays and objects are dropped by
                // jsonToMap.
                Map<String, Object> dataMap = jsonToMap(jsonObject);

                // add() generates a new document ID on each call, so calling it twice with the
                // same data creates two documents. Both listeners are empty, so the result is
                // never reported back.
                mFirebaseFirestore.collection(collectionName)
                        .add(dataMap)
                        .addOnSuccessListener(documentReference -> {
                        })
                        .addOnFailureListener(e -> {
                        });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Example: {"a":1,"b":[2],"c":{"d":3}} becomes a map holding only a=1.
     */
    private Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<>();

        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);
            if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                continue;
            }

            retMap.put(key, value);
        }
        return retMap;
    }

    /**
     * Expects "minVersion,maxVersion,token", for example "10920,11000,3". A string with fewer than
     * three parts, or with a part that is not an integer, throws before the preferences are read.
     */
    public void checkForAppUpdate(String updateDetails) {

        if (TextUtils.isEmpty(updateDetails)) return;

        final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

        // get details
        String[] details = updateDetails.split(",");
        int minAppVersion = Integer.parseInt(details[0]);
        int maxAvailableVersion = Integer.parseInt(details[1]);
        int updateToken = Integer.parseInt(details[2]);

        // this update token was already handled, so return
        int existingToken = prefs.getInt("app_update_token", 0);
        // The stored token defaults to 0, so a token of 0 is treated as already handled and never
        // prompts.
        if (existingToken == updateToken) return;

        run(() -> {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            // Returns a task that resolves with the app update info.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> runOnUiThread(() -> {

                // The update flow needs both conditions: Play reports an update available, and an
                // immediate update is allowed.
                if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                        && (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {

                    try {
                        // Example: with "10920,11000,3" and an availableVersionCode of 11005, the
                        // flow starts. With 10999 it does not start, but token 3 is still saved
                        // below.
                        if ((minAppVersion >= 10920) && (maxAvailableVersion <= appUpdateInfo.availableVersionCode())) {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo, AppUpdateType.IMMEDIATE, this, 500);

                            // track this event
                            trackEvent("gplay_app_update_shown", "");
                        }

                        // The token is saved whether or not the flow started, so a new token is
                        // needed to try again. If the outer availability check fails, nothing is
                        // saved and the same token is checked again on the next fetch.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("app_update_token", updateToken);
                        editor.apply();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }));
        });
    }
}
