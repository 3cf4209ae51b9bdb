/*
 * Runs one of several background jobs chosen by a type code. Code 0 reports ad revenue, and 1 and
 * 2 hand a listener to the shared pending-event dispatcher and flush its queue. Code 21 starts
 * analytics, remote config and messaging for an activity, 23 resolves a country code into
 * FvApp.countryCode, and 24 delivers app config to a consumer from a two-day cache or over HTTP.
 * Jobs share state only through the dispatcher singleton, FvApp and shared preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import seltetec.FvApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several deferred tasks; {@link #type} selects the task and {@link #payload} is its target.
 */
public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run(); any other value does nothing.
    */
   public final byte type;
   /**
    * Its runtime class must match type, because each branch casts it.
    */
   public final Object payload;

   public DispatchRunnable(Object payload, byte type) {
      this.type = type;
      this.payload = payload;
   }

   /**
    * Builds the country-code job (type 23) for the given app.
    */
   public DispatchRunnable(FvApp app, CountryListener listener) {
      this.type = 23;
      this.payload = app;
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         Adjust.trackAdRevenue((AdjustAdRevenue) this.payload);
         return;
      case 1: {
         EventSink listener = (EventSink) this.payload;
         // The listener is stored first, and the flush is posted only when listener, source and a
         // non-empty queue are all present.
         PendingEventDispatcher.instance.listener = listener;
         PendingEventDispatcher dispatcher = PendingEventDispatcher.instance;
         if (dispatcher.listener != null && dispatcher.source != null && !dispatcher.pendingEvents.isEmpty()) {
            dispatcher.post(new DispatchRunnable(dispatcher, (byte) 2));
         }
         return;
      }
      case 2: {
         PendingEventDispatcher dispatcher = (PendingEventDispatcher) this.payload;
         ArrayList events = dispatcher.pendingEvents;
         // Events reach the listener in insertion order, and then the queue is emptied.
         int size = events.size();
         int i = 0;
         while (i < size) {
            Object event = events.get(i);
            i++;
            dispatcher.listener.accept((PendingEvent) event);
         }
         events.clear();
         return;
      }
      case 21: {
         FirebaseSetup setup = (FirebaseSetup) this.payload;
         Activity activity = setup.getActivity();
         // Nothing happens when no activity is available.
         if (activity != null) {
            FirebaseCore.initialize(activity);
            zzez measurement = (setup.analytics = FirebaseAnalytics.getInstance(activity)).a;
            measurement.c(new CollectionEnabledTask(measurement, Boolean.TRUE));
            // Remote config errors are swallowed so the token and messaging steps still run.
            // FirebaseSetupListener kind 0 handles the refresh result and kind 1 the token.
            try {
               (setup.remoteConfig = ((RemoteConfigComponent) FirebaseCore.getInstance().getComponent(RemoteConfigComponent.class)).getDefault())
                     .refresh().addOnCompleteListener(new FirebaseSetupListener(setup, (byte) 0));
            } catch (Exception ignored) {
            }

            TokenProvider.getInstance().getToken().addOnCompleteListener(new FirebaseSetupListener(setup, (byte) 1));
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
               messaging = FirebaseMessaging.getInstance(FirebaseCore.getInstance());
            }

            if (!messaging.d.v()) {
               Tasks.forException(new IllegalStateException("API disabled. Please enable it by adding {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} to your app's manifest."));
            } else {
               TaskCompletionSource source = new TaskCompletionSource<>();
               messaging.g.execute(new TaskRunnable(messaging, source, (byte) 9));
               source.getTask();
            }
         }
         return;
      }
      case 23: {
         Context context = (FvApp) this.payload;
         // Network country, then SIM country, then the first configuration locale. The first value
         // passing AppUtils.isCountryCode is stored upper-cased; for example, "de" becomes "DE".
         // Telephony exceptions fall through to the next source.
         TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         if (telephonyManager != null) {
            try {
               String networkCountryIso = telephonyManager.getNetworkCountryIso();
               if (AppUtils.isCountryCode(networkCountryIso)) {
                  FvApp.countryCode = networkCountryIso.toUpperCase(Locale.ROOT);
                  return;
               }
            } catch (Exception ignored) {
            }

            try {
               String simCountryIso = telephonyManager.getSimCountryIso();
               if (AppUtils.isCountryCode(simCountryIso)) {
                  FvApp.countryCode = simCountryIso.toUpperCase(Locale.ROOT);
                  return;
               }
            } catch (Exception ignored) {
            }
         }

         try {
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            if (AppUtils.isCountryCode(country)) {
               FvApp.countryCode = country.toUpperCase(Locale.ROOT);
               return;
            }
         } catch (Exception ignored) {
         }

         // Empty string when no source yields a valid code.
         FvApp.countryCode = "";
         return;
      }
      case 24: {
         BundleConsumer consumer = (BundleConsumer) this.payload;
         SharedPreferences preferences = AppUtils.getPrefs();
         // The cache is read once, and both the fresh-cache path and the final fallback use this
         // value.
         String cached = preferences.getString("fir_app_config_json", null);
         long timestamp = preferences.getLong("fir_app_config_ts", 0L);
         // A cached config younger than two days is used without a request.
         if (cached != null && System.currentTimeMillis() - timestamp < 172800000L) {
            // Unparseable cached JSON gives the consumer null without trying the network.
            try {
               consumer.accept(AppUtils.jsonToBundle(new JSONObject(cached)));
            } catch (JSONException e) {
               consumer.accept(null);
            }
            return;
         }

         HttpURLConnection connection = null;
         try {
            connection = (HttpURLConnection) new URL("https://config.example/app_config.json").openConnection();
            // Connecting and each read are bounded to 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String etag = preferences.getString("app_config_etag", null);
            // A conditional request is sent only when an ETag and a cached body both exist, so a
            // 304 always has a body to fall back on.
            if (etag != null && cached != null) {
               connection.setRequestProperty("If-None-Match", etag);
            }

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
               String body;
               try (InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                  byte[] buffer = new byte[4096];
                  while (true) {
                     int read = inputStream.read(buffer);
                     if (read == -1) {
                        break;
                     }
                     stream.write(buffer, 0, read);
                  }
                  body = stream.toString(StandardCharsets.UTF_8.name());
               }

               // Parsing before saving means invalid JSON throws into the catch and leaves the old
               // cache untouched.
               Bundle bundle = AppUtils.jsonToBundle(new JSONObject(body));
               preferences.edit()
                     .putString("fir_app_config_json", body)
                     .putString("app_config_etag", connection.getHeaderField("ETag"))
                     .putLong("fir_app_config_ts", System.currentTimeMillis())
                     .apply();
               consumer.accept(bundle);
               return;
            }

            // A 304 only refreshes the timestamp, so the cached body counts as fresh for two more
            // days. Control then reaches the fallback below.
            if (responseCode == 304) {
               preferences.edit().putLong("fir_app_config_ts", System.currentTimeMillis()).apply();
            }
         } catch (Exception e) {
            e.getMessage();
         } finally {
            if (connection != null) {
               connection.disconnect();
            }
         }

         // Fall back to the cached config, if any.
         try {
            // Without a cached body the consumer receives null.
            consumer.accept(cached == null ? null : AppUtils.jsonToBundle(new JSONObject(cached)));
         } catch (JSONException e) {
            consumer.accept(null);
         }
         return;
      }
      }
   }
}
