/*
 * Provides the shared base for the game screen on the Axmol engine: it loads the native libraries,
 * owns a main-thread handler for posting work, and turns named game events into Adjust and
 * Firebase analytics. trackEvent waits 300 ms, then parks the event if FirebaseManager has no
 * instance. Otherwise it sends the matching Adjust token, triggers rating or notification prompts
 * at set levels, adds country-weighted proxy value events and forwards the event with its JSON
 * parameters to Firebase. Parked events are replayed through trackPendingEvents, and subclasses
 * supply ads, purchases, rating and permission requests.
 */
package games.spearmint.triplecrush;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import games.spearmint.ads.AdsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.axmol.lib.AxmolActivity;
import org.axmol.lib.SharedLoader;
import org.json.JSONObject;

public abstract class BaseGameActivity extends AxmolActivity {

    static {
        // load JNI shared libs
        SharedLoader.load();
    }

    /**
     * Created only in a task-root instance's onCreate and set to null in onDestroy; while it is
     * null, run and runDelayed do nothing.
     */
    protected Handler handler = null;
    /**
     * Holds events while Firebase is not ready, keyed by event name, so a second pending event
     * with the same name replaces the first one's parameters.
     */
    protected Map<String, String> pendingEventsList = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A non-root copy of the activity keeps handler null, so its alerts and tracking calls are
        // dropped.
        if (!isTaskRoot()) {
            return;
        }

        handler = new Handler(Looper.getMainLooper());
    }

    /** The running game activity, the task's root instance; null before one is created. */
    public static BaseGameActivity getActivity() {
        return (BaseGameActivity) getContext();
    }

    public void run(Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }

    public void runDelayed(Runnable runnable, long delay) {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing queued callbacks cancels tracking runs that are still waiting out their 300 ms
        // delay.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    public void alert(final String message) {
        run(() -> {
            try {
                // Any exception while building or showing the dialog is only printed.
                new AlertDialog.Builder(BaseGameActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void trackPendingEvents() {
        // Each entry is posted again through trackEvent with its own 300 ms delay. The map is
        // cleared right away, and an entry is parked again if Firebase is still missing when it
        // runs.
        Iterator<Map.Entry<String, String>> iterator = pendingEventsList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            trackEvent(entry.getKey(), entry.getValue());
        }
        pendingEventsList.clear();
    }

    public void trackEvent(String event, final String parameters) {
        runDelayed(() -> {
            if (isDestroyed()) return;
            // When Firebase is not ready, the event is kept for trackPendingEvents and nothing is
            // sent now, not even the Adjust token.
            if (FirebaseManager.getInstance() == null) {
                pendingEventsList.put(event, parameters);
                return;
            }
            // The Adjust event goes out for every name that gets this far, before any of the
            // special cases below return early.
            trackAdjustEvent(event);
            if (event.equalsIgnoreCase("level_5_completed")) {
                newGPLAYRateApp();
            }
            else if (event.equalsIgnoreCase("level_10_completed")) {
                requestNotificationPermission();
            }
            else if (event.equalsIgnoreCase("retention_2days")) {
                Bundle bundle = new Bundle();
                bundle.putDouble("value", AdsManager.getLtv());
                bundle.putString("currency", "USD");
                FirebaseManager.trackEvent("retention_2days", bundle);
                return;
            }
            else if (event.equalsIgnoreCase("retention_5days")) {
                Bundle bundle = new Bundle();
                bundle.putDouble("value", AdsManager.getLtv());
                bundle.putString("currency", "USD");
                FirebaseManager.trackEvent("retention_5days", bundle);
                return;
            }

            // These names match case-sensitively, unlike the equalsIgnoreCase checks above.
            List<String> proxy1_list = Arrays.asList("lvl_20_completed", "spent_4000_coins", "opens12_in_5_days", "retention_2days", "retention_5days", "retention_7days");
            if (proxy1_list.contains(event)) {
                String acode = AdsManager.countryCode();
                List<String> list1 = Arrays.asList("US", "JP", "KR", "GB", "CA", "AU", "NZ", "CH", "DK", "DE", "SE", "FR", "NO", "SG", "SA");
                List<String> list2 = Arrays.asList("MX", "BR", "CL", "TH", "ES", "IT", "PL", "MY");
                List<String> list3 = Arrays.asList("ID", "VN", "AR", "CO", "TR", "RO", "PE", "PH");
                List<String> list4 = Arrays.asList("IR", "SY");

                // Worked example: a country code of "BR" gives 0.05, "IR" gives 0 and no event,
                // and a code found in none of the lists gives 0.01.
                float value = 0;
                if (list1.contains(acode)) {
                    value = 0.1f;
                }
                else if (list2.contains(acode)) {
                    value = 0.05f;
                }
                else if (list3.contains(acode)) {
                    value = 0.03f;
                }
                else if (list4.contains(acode)) {
                    value = 0;
                }
                else {
                    value = 0.01f;
                }

                if (value > 0) {
                    Bundle bundle = new Bundle();
                    // The float is widened to double, so 0.1f is stored as about 0.100000001
                    // rather than exactly 0.1.
                    bundle.putDouble("value", value);
                    bundle.putString("currency", "USD");
                    FirebaseManager.trackEvent("iap_proxy1", bundle);
                }
            }

            // Null or empty parameters send the event with no bundle.
            if (TextUtils.isEmpty(parameters)) {
                FirebaseManager.trackEvent(event, null);
            }
            else {
                try {
                    JSONObject jObject = new JSONObject(parameters);
                    Iterator<?> keys = jObject.keys();
                    Class<?> clazz;
                    Bundle bundle = new Bundle();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // JSONObject.get returns the parsed value's class. Only String, Integer,
                        // Double and Boolean values are copied, so nested objects, arrays, JSON
                        // null and numbers parsed as another class, such as Long, are left out.
                        clazz = jObject.get(key).getClass();

                        if (clazz == String.class) {
                            bundle.putString(key, jObject.getString(key));
                        } else if (clazz == Integer.class) {
                            bundle.putInt(key, jObject.getInt(key));
                        } else if (clazz == Double.class) {
                            bundle.putDouble(key, jObject.getDouble(key));
                        } else if (clazz == Boolean.class) {
                            bundle.putBoolean(key, jObject.getBoolean(key));
                        }
                    }

                    // Invalid JSON throws before this line, so the event then never reaches
                    // Firebase, though its Adjust token has already been sent.
                    FirebaseManager.trackEvent(event, bundle);
                }
                catch (Exception e) { e.printStackTrace(); }
            }
        }, 300);
    }

    public void trackAdjustEvent(String event) {
        String token = "";
        // Names compare case-insensitively; a name with no mapping leaves token empty, and nothing
        // is sent to Adjust.
        if (event.equalsIgnoreCase("level_completed")) {
            token = "kuyg5z";
        }
        else if (event.equalsIgnoreCase("level_2_completed")) {
            token = "jta47s";
        }
        else if (event.equalsIgnoreCase("level_5_completed")) {
            token = "wspcoz";
        }
        else if (event.equalsIgnoreCase("level_10_completed")) {
            token = "xba3y3";
        }
        else if (event.equalsIgnoreCase("level_20_completed")) {
            token = "n28hw4";
        }
        else if (event.equalsIgnoreCase("level_25_completed")) {
            token = "wf1ymm";
        }
        else if (event.equalsIgnoreCase("level_35_completed")) {
            token = "e6vd66";
        }
        else if (event.equalsIgnoreCase("level_50_completed")) {
            token = "q487b2";
        }
        else if (event.equalsIgnoreCase("level_100_completed")) {
            token = "s5rkzq";
        }
        else if (event.equalsIgnoreCase("level_250_completed")) {
            token = "9jywfs";
        }
        else if (event.equalsIgnoreCase("level_500_completed")) {
            token = "4p3t6z";
        }
        else if (event.equalsIgnoreCase("level_1000_completed")) {
            token = "as0ykw";
        }
        else if (event.equalsIgnoreCase("interstitial_ad_view")) {
            token = "bk6tuv";
        }
        else if (event.equalsIgnoreCase("rewarded_ad_view")) {
            token = "n1u7vr";
        }
        else if (event.equalsIgnoreCase("iap_success")) {
            token = "jmeh5y";
        }
        else if (event.equalsIgnoreCase("iap_first")) {
            token = "6mzfi1";
        }
        else if (event.equalsIgnoreCase("video_10")) {
            token = "3n3cgr";
        }
        else if (event.equalsIgnoreCase("fs_ad_view_20")) {
            token = "sp0fwf";
        }
        else if (event.equalsIgnoreCase("retention_5days")) {
            token = "eb0c3d";
        }

        if (!TextUtils.isEmpty(token)) {
            AdjustManager.trackEvent(token);
        }
    }

    public boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a link that is still being set up as connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        catch (Exception e) { e.printStackTrace(); }
        // If the lookup throws, the device is reported as online.
        return true;
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the country of the mobile network, not the device locale. A value such as "us"
        // becomes "US", and anything not exactly two characters long yields an empty string.
        String countryCode = tm.getNetworkCountryIso();
        if (!TextUtils.isEmpty(countryCode) && countryCode.length() == 2) {
            return countryCode.toUpperCase(Locale.US);
        }
        return "";
    }

    public abstract void loadAds(int session, boolean unmute);
    public abstract void newGPLAYRateApp();
    public abstract void rateApp();
    public abstract void moreApps();
    public abstract void startPurchase(String purchasesId);
    public abstract void restorePurchase();
    public abstract void acknowledgePurchase(String purchaseToken, String iapid, boolean tested);
    public abstract String getLocalizedPrice();
    public abstract void requestNotificationPermission();
}
