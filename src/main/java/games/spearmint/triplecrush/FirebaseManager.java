/*
 * Wraps Firebase for the game: init builds one instance whose constructor configures remote
 * config, starts a fetch and requests the push token, and each async result is forwarded to the
 * GameEventsCallback as a named event. A successful fetch packs the parameters into one JSON
 * string for the "remote_config" event, then passes the update parameter to checkForAppUpdate,
 * which may start an immediate Play update flow. Firestore writes from addData wait on a
 * main-thread handler that destroy empties. Completion listeners compare s_FirebaseManager with
 * their own instance, so results arriving after destroy are dropped.
 */
package games.spearmint.triplecrush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton around Firebase: analytics, remote config, Firestore writes, the push
 * token and the in-app update check. Results reach the game through GameEventsCallback. The
 * static methods do nothing before init() or after destroy().
 */
public class FirebaseManager {

    // remote config params
    public static final String PARAM_IAP_PREMIUM = "iap_premium";
    public static final String PARAM_LIFE = "life";
    public static final String PARAM_INTR_UNLOCK_LVL = "intr_unlock_lvl";
    public static final String PARAM_TILES_COUNT_DIFF = "tiles_count_diff";
    public static final String PARAM_DIFFICULTY_FLOW = "diff_flow";
    public static final String PARAM_INTR_INTERVAL = "intr_interval";
    public static final String PARAM_RESTORE_PROGRESS = "restore_progress";
    public static final String PARAM_APP_UPDATE = "gplay_app_update";
    public static final String PARAM_HINT_AD = "hint_ad";

    protected static FirebaseManager s_FirebaseManager;

    /**
     * Returns null before init and after destroy, so callers must check the result.
     */
    public static FirebaseManager getInstance() {
        return s_FirebaseManager;
    }

    /**
     * A second call while an instance exists is ignored and keeps the first activity and callback.
     */
    public static void init(Activity activity, GameEventsCallback callback) {
        if (s_FirebaseManager == null) {
            s_FirebaseManager = new FirebaseManager(activity, callback);
        }
    }

    public static void destroy() {
        if (s_FirebaseManager != null) {
            // Removing queued runnables discards addData writes that have not run yet; clearing
            // the field next makes in-flight task listeners see a mismatch and stay silent.
            s_FirebaseManager.handler.removeCallbacksAndMessages(null);
            s_FirebaseManager = null;
        }
    }

    /**
     * Main-thread handler that runs addData writes in order; destroy empties it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final GameEventsCallback callback;
    private final FirebaseAnalytics mFirebaseAnalytics;
    private final FirebaseFirestore mFirebaseFirestore;
    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    private FirebaseManager(Activity activity, GameEventsCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Initialises the default Firebase app before the getInstance calls below rely on it.
        FirebaseApp.initializeApp(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseFirestore = FirebaseFirestore.getInstance();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A fetch within 300 seconds of a previous successful one is served from the cache instead
        // of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Defaults apply when a fetch fails or a key is absent, so every later getLong and
        // getString has a value; the empty update string makes checkForAppUpdate return at once.
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_IAP_PREMIUM, 0);
        params.put(PARAM_LIFE, 0);
        params.put(PARAM_INTR_UNLOCK_LVL, 7);
        params.put(PARAM_TILES_COUNT_DIFF, 0);
        params.put(PARAM_DIFFICULTY_FLOW, 0);
        params.put(PARAM_INTR_INTERVAL, 60);
        params.put(PARAM_RESTORE_PROGRESS, "{}");
        params.put(PARAM_APP_UPDATE, "");
        params.put(PARAM_HINT_AD, 0);
        mFirebaseRemoteConfig.setDefaultsAsync(params);

        // Runs only in the constructor, so one fetch is made per instance and nothing here fetches
        // again.
        fetchRemoteConfig();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // Compared by identity so a token arriving after destroy, or for an older instance, is
            // not reported.
            if (task.isSuccessful() && s_FirebaseManager == this) {
                callback.onNewGameEvent("push_token_available", task.getResult(), null);
            }
        });
    }

    private void fetchRemoteConfig() {
        // Passing the activity scopes the listener to it, so a result arriving after the activity
        // stops is not delivered.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            try {
                if (task.isSuccessful() && s_FirebaseManager == this) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_IAP_PREMIUM, mFirebaseRemoteConfig.getLong(PARAM_IAP_PREMIUM));
                    json.put(PARAM_LIFE, mFirebaseRemoteConfig.getLong(PARAM_LIFE));
                    json.put(PARAM_INTR_UNLOCK_LVL, mFirebaseRemoteConfig.getLong(PARAM_INTR_UNLOCK_LVL));
                    json.put(PARAM_TILES_COUNT_DIFF, mFirebaseRemoteConfig.getLong(PARAM_TILES_COUNT_DIFF));
                    json.put(PARAM_DIFFICULTY_FLOW, mFirebaseRemoteConfig.getLong(PARAM_DIFFICULTY_FLOW));
                    json.put(PARAM_INTR_INTERVAL, mFirebaseRemoteConfig.getLong(PARAM_INTR_INTERVAL));
                    json.put(PARAM_RESTORE_PROGRESS, mFirebaseRemoteConfig.getString(PARAM_RESTORE_PROGRESS));
                    json.put(PARAM_HINT_AD, mFirebaseRemoteConfig.getLong(PARAM_HINT_AD));
                    // The event carries eight keys; the update parameter is left out and handled
                    // by the call below instead.
                    callback.onNewGameEvent("remote_config", json.toString(), null);

                    // Runs last so that a malformed update string cannot block the values above.
                    checkForAppUpdate(mFirebaseRemoteConfig.getString(PARAM_APP_UPDATE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Logged at once on the caller's thread, unlike addData, which defers to the handler.
     */
    public static void trackEvent(String event, Bundle bundle) {
        if (s_FirebaseManager != null) {
            s_FirebaseManager.mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    /**
     * Writes the top-level scalar values of a JSON object as a new document. Any parse failure is
     * printed and nothing is written.
     */
    public static void addData(String collectionName, String jsonData) {
        // The write runs later on the main thread, so a bad jsonData string only prints a stack
        // trace there and never reaches the caller.
        if (s_FirebaseManager != null) {
            s_FirebaseManager.handler.post(() -> {
                try {
                    Map<String, Object> dataMap = jsonToMap(new JSONObject(jsonData));
                    // add stores the map under a generated document id; the returned task has no
                    // listener, so the outcome is not reported to the game.
                    s_FirebaseManager.mFirebaseFirestore.collection(collectionName).add(dataMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }

    /**
     * Keeps only top-level scalar values. Nested arrays and objects are dropped, so
     * {"a":1,"b":[2]} becomes {a=1}.
     */
    private static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<>();

        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);
            // Only the top level is read, so {"a":{"b":1}} yields an empty map and an empty
            // document.
            if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                continue;
            }

            retMap.put(key, value);
        }
        return retMap;
    }

    /**
     * Expects at least three comma-separated integers: minimum version, maximum version and token,
     * e.g. "5,8,2". An empty string disables the check.
     */
    private void checkForAppUpdate(String updateDetails) {

        // Null or empty disables the check, which is the default value.
        if (TextUtils.isEmpty(updateDetails)) return;

        final SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);

        // Fields after the third are ignored; fewer than three, or a non-integer field, throws,
        // and the catch in fetchRemoteConfig absorbs it after the remote_config event has already
        // gone out.
        String[] details = updateDetails.split(",");
        int minAppVersion = Integer.parseInt(details[0]);
        int maxAvailableVersion = Integer.parseInt(details[1]);
        int updateToken = Integer.parseInt(details[2]);

        // The token ensures each update campaign is handled at most once.
        if (prefs.getInt("app_update_token", 0) == updateToken) return;

        // Reached only when the stored token differs; because a missing preference reads as 0, a
        // campaign token of 0 never gets past the check.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Nothing happens, and no token is saved, unless Play reports an update that may be
            // installed immediately.
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    && (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
                try {
                    // The result comes back through onActivityResult with request code 500.
                    if ((minAppVersion >= 10920) && (maxAvailableVersion <= appUpdateInfo.availableVersionCode())) {
                        // Worked example: "10920,12,3" with an available version code of 12 passes
                        // both tests and starts the flow; "5,8,2" fails the first test, so no flow
                        // starts, yet token 2 is still saved below.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 500);
                        callback.onNewGameEvent("app_update_shown", "", null);
                    }

                    // The token is saved even when the version checks skip the flow, but only if
                    // an immediate update was offered.
                    prefs.edit().putInt("app_update_token", updateToken).apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
