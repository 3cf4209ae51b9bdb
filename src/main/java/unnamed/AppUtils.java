/*
 * Static helpers for an Android app: a capped history of positive numbers kept as comma-separated
 * text in private preferences, device and network checks, version lookup, JSON-to-Bundle
 * conversion and country lookup. recordValue writes the history that getMaxStoredValue later reads
 * back, both through getPrefs, which needs FvApp.instance to be set first. The top cutout inset is
 * measured once per process and cached in a shared volatile field.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import seltetec.FvApp;
import seltetec.PlatformActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * -1 means not yet measured; any value of zero or more stops updateSafeTopInset from measuring
     * again. Volatile so a value written on one thread is seen by others.
     */
    public static volatile int safeTopInset = -1;

    public static void recordValue(String key, int maxCount, double newValue) {
        // Rounds to five decimal places, e.g. 0.1234567 becomes 0.12346; a value such as 0.000004
        // rounds to 0.0 and is dropped by the check below, as are negatives.
        double rounded = Math.round(newValue * 100000.0) / 100000.0;
        if (rounded <= 0.0) {
            return;
        }

        SharedPreferences prefs = getPrefs();
        String currentValues = prefs.getString(key, "");
        String updatedValues;

        if (currentValues.isEmpty()) {
            updatedValues = String.valueOf(rounded);
        } else {
            updatedValues = currentValues + "," + rounded;
            // Splitting after appending lets one length check cover the new value too: with
            // maxCount 3 and stored "1.0,2.0,3.0", adding 4.0 gives four parts and the copy keeps
            // 2.0, 3.0 and 4.0.
            String[] parts = updatedValues.split(",");

            // Keep only the last maxCount values.
            if (parts.length > maxCount) {
                String[] trimmedParts = Arrays.copyOfRange(parts, parts.length - maxCount, parts.length);
                updatedValues = StringArrays.join(trimmedParts);
            }
        }

        // apply writes asynchronously, so the method returns before the value reaches disk.
        prefs.edit().putString(key, updatedValues).apply();
    }

    public static void updateSafeTopInset(ActivityWrapper activity) {
        if (safeTopInset >= 0) return;

        int inset = 0;
        // Cutout insets need API 28; older devices are fixed at 0 so they never try to measure
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            safeTopInset = 0;
            return;
        }

        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // When the decor view has no insets yet, for example before it is attached, the field
        // stays -1 and a later call tries again.
        if (insets != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) inset = cutout.getSafeInsetTop();
            safeTopInset = inset;
        }
    }

    public static SharedPreferences getPrefs() {
        FvApp ctx = FvApp.instance;
        // Package name plus "_preferences" is the file name Android's default shared preferences
        // use, so this reads the same store.
        String prefsName = ctx.getPackageName() + "_preferences";
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static long getVersionCode(FvApp context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            // On API 28 and later the long code also carries the major version in its high bits;
            // older APIs only have the int field. A failed package lookup returns -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            } else {
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    public static double getMaxStoredValue(String key) {
        SharedPreferences prefs = getPrefs();
        String values = prefs.getString(key, "");

        if (values.isEmpty()) {
            return 0.0;
        }

        // Each comma-separated entry is converted by StringToDouble and the largest is returned;
        // orElse covers a stream with no elements.
        return Arrays.stream(values.split(","))
                .mapToDouble(new StringToDouble((byte) 0))
                .max()
                .orElse(0.0);
    }

    public static boolean isLowRamDevice(PlatformActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // A missing ActivityManager is treated as low RAM.
            return true;
        }

        boolean lowRamFlag = am.isLowRamDevice();
        // getMemoryClass is the per-app heap limit in megabytes. Any one signal marks the device
        // low: the system flag, a limit of 192 MB or less, or under 3072 MB total RAM; 4 GiB total
        // gives 4096 MB, which alone does not qualify.
        boolean lowMemClass = am.getMemoryClass() <= 192;

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        long totalRamMb = memInfo.totalMem / (1024 * 1024);

        return lowRamFlag || lowMemClass || totalRamMb < 3072L;
    }

    public static boolean hasActiveNetwork(ActivityWrapper activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Only a cellular, Wi-Fi or Ethernet transport counts; no active network or missing
            // capabilities give false, as does a network with only other transports such as
            // Bluetooth.
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                boolean hasCellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean hasWifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                boolean hasEthernet = caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

                if (hasCellular || hasWifi || hasEthernet) return true;
            }
        }
        return false;
    }

    public static boolean isCountryCode(String str) {
        // Accepts exactly two ASCII letters in either case, e.g. "us" or "GB"; null, "usa" and
        // "u1" fail.
        return str != null && str.length() == 2 && str.matches("[A-Za-z]{2}");
    }

    public static Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);

            // Only String, Integer, Double and Boolean values are copied; others, such as Long,
            // nested objects, arrays or JSONObject.NULL, are skipped without error.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }
        return bundle;
    }

    public static String getCountryCode(ContextWrapper context) {
        // A non-empty FvApp.countryCode wins over the network lookup.
        if (!FvApp.countryCode.isEmpty()) {
            return FvApp.countryCode;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String code = tm.getNetworkCountryIso();
            if (isCountryCode(code)) {
                // Locale.ROOT keeps the result independent of the device locale, e.g. "us" becomes
                // "US"; an empty return means no country was found.
                return code.toUpperCase(Locale.ROOT);
            }
        }
        return "";
    }

    public static void runOnMainThread(ActivityBase activity, String functionName) {
        // runOnUiThread runs the UiRunnable at once when already on the UI thread and otherwise
        // queues it.
        activity.runOnUiThread(new UiRunnable(activity, functionName, (byte) 1));
    }
}
