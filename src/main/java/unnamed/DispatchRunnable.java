package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiAudio;

import seltetec.FvApp;
import seltetec.ads.AdmobNextGenManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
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
    * Selects the branch in run(); any value outside 0 to 28 takes the default branch, which casts
    * payload to MaxNativeAdView.
    */
   public final byte type;
   public final Object payload;

   public DispatchRunnable(Object payload, byte type) {
      this.type = type;
      this.payload = payload;
   }

   /**
    * Always builds type 19; the int argument is not stored.
    */
   public DispatchRunnable(PlayerComponent component, int unused) {
      this.type = 19;
      this.payload = component;
   }

   /**
    * Always builds type 20 and keeps only the message; the component is not stored.
    */
   public DispatchRunnable(PlayerComponent component, DeliverableMessage message) {
      this.type = 20;
      this.payload = message;
   }

   /**
    * Always builds type 23 with the app as payload; the listener is not stored.
    */
   public DispatchRunnable(FvApp app, CountryListener listener) {
      this.type = 23;
      this.payload = app;
   }

   /**
    * Loads the emoji font and parses its metadata, then reports the result to loader.callback
    * under loader.lock. If no callback is set at the start it returns at once without calling
    * cleanUp; otherwise cleanUp runs once, after success or failure.
    */
   private final void buildMetadataRepo() {
      EmojiFontLoader loader = (EmojiFontLoader) this.payload;
      synchronized (loader.lock) {
         if (loader.callback == null) {
            return;
         }
      }

      Throwable failure;
      try {
         FontResult font = loader.retrieveFontInfo();
         int resultCode = font.resultCode;
         if (resultCode == 2) {
            synchronized (loader.lock) {
            }
         }

         // Any nonzero code, including 2, ends up in the catch below and is passed to onFailed.
         if (resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }

         // Each section opened in this block is closed by a finally, so the trace stays balanced
         // even when font creation or parsing throws.
         EmojiMetadata metadata;
         try {
            Method traceMethod = TraceHelper.traceMethod;
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            Context context = loader.context;
            FontResult[] fonts = new FontResult[]{font};
            TypefaceImpl impl = TypefaceHelper.impl;
            TraceUtil.beginSection("TypefaceCompat.createFromFontInfo");
            Typeface typeface;
            try {
               typeface = impl.createFromFontInfo(context, fonts, 0);
            } finally {
               Trace.endSection();
            }

            // A missing mapped buffer and a missing typeface both become the same "Unable to open
            // file." failure.
            MappedByteBuffer buffer = FontFiles.mapFile(loader.context, font.uri);
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }

            Trace.beginSection("EmojiCompat.MetadataRepo.create");
            try {
               metadata = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
            } finally {
               Trace.endSection();
            }
         } finally {
            Trace.endSection();
         }

         // The callback is read again under the lock rather than reused from the first check; if
         // it is null by now, the result is dropped and only cleanUp runs.
         synchronized (loader.lock) {
            LoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onLoaded(metadata);
            }
         }

         // The return skips the failure path, so cleanUp is not called twice.
         loader.cleanUp();
         return;
      } catch (Throwable e) {
         failure = e;
      }

      synchronized (loader.lock) {
         LoadCallback callback = loader.callback;
         if (callback != null) {
            callback.onFailed(failure);
         }
      }

      loader.cleanUp();
   }

   /**
    * Each branch casts payload to the type it expects, so a payload that does not match type
    * throws ClassCastException.
    */
   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         Adjust.trackAdRevenue((AdjustAdRevenue) this.payload);
         return;
      case 1: {
         EventSink listener = (EventSink) this.payload;
         // A flush (type 2) is posted only when listener, source and at least one pending event
         // are all present. This is why type 2 can call the listener without a null check.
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
         int size = events.size();
         int i = 0;
         // Size is read once, so events added during delivery are not delivered in this pass and
         // are then removed by clear().
         while (i < size) {
            Object event = events.get(i);
            i++;
            dispatcher.listener.accept((PendingEvent) event);
         }
         events.clear();
         return;
      }
      case 3: {
         AdmobNextGenManager manager = ((AdmobCallback) this.payload).manager;
         // A paused mrec is unpaused and reloaded. Otherwise only the loading flag is cleared.
         if (manager.mrecPaused) {
            manager.mrecPaused = false;
            manager.reload(5);
         } else {
            manager.loading = false;
         }
         return;
      }
      case 4: {
         TypedHolder holder = (TypedHolder) this.payload;
         AdmobNextGenManager manager = (AdmobNextGenManager) holder.target;
         // Nothing is scheduled once the manager is destroyed. The delays fix the run order: the
         // banner task at 500 ms, the reload task at 1000 ms, and the holder task last at 3000 ms.
         if (!manager.destroyed) {
            FvApp app = FvApp.instance;
            if (manager.pendingReload) {
               manager.pendingReload = false;
               manager.schedule(1000L, new AdmobTask(manager, (byte) 5));
            }

            manager.bannerPaused = false;
            manager.schedule(500L, new AdmobTask(manager, (byte) 2));
            manager.schedule(3000L, new HolderTask(holder, (byte) 0));
         }
         return;
      }
      case 5:
         AppLovinFullscreenActivity.d((AppLovinFullscreenActivity) this.payload);
         return;
      case 6:
         AppLovinNativeAdImpl.F1((AppLovinNativeAdImpl) this.payload);
         return;
      case 7: {
         CountdownTask task = (CountdownTask) this.payload;
         // A cancelled task is not counted down. When the count reaches exactly zero the task
         // completes; going below zero records an IllegalStateException as its failure instead.
         // For example, with pendingCount 2 the second run completes and a third run records the
         // failure. The nested lock is the same monitor, so re-entry does not block.
         synchronized (task.lock) {
            if (!task.cancelled) {
               long remaining = task.pendingCount -= 1L;
               if (remaining <= 0L) {
                  if (remaining < 0L) {
                     IllegalStateException error = new IllegalStateException();
                     synchronized (task.lock) {
                        task.failure = error;
                     }
                  } else {
                     task.complete();
                  }
               }
            }
         }
         return;
      }
      case 8: {
         ReceiverRegistration registration = (ReceiverRegistration) this.payload;
         ((Context) registration.context).unregisterReceiver((NoisyReceiver) registration.receiver);
         return;
      }
      case 9: {
         NoisyReceiver receiver = (NoisyReceiver) this.payload;
         // Acts only while the receiver is still marked registered.
         if (receiver.state.registered) {
            PlayerImpl player = receiver.listener.player;
            int flag = PlayerImpl.staticFlag;
            player.setPlayState(3, false);
         }
         return;
      }
      case 10:
         ((DeferredAction) this.payload).perform();
         return;
      case 11: {
         ThreadBoundNotifier notifier = (ThreadBoundNotifier) this.payload;
         // Dispatches only on the notifier's own thread; on any other thread it does nothing.
         if (Thread.currentThread() == notifier.thread) {
            notifier.dispatch(-1, new NotifierEvent((byte) 28));
         }
         return;
      }
      case 12: {
         OneShotRunner runner = (OneShotRunner) this.payload;
         Runnable pending = runner.pending;
         // pending is cleared only after it returns, so if it throws it stays set and runs again
         // on the next call.
         if (pending != null) {
            pending.run();
            runner.pending = null;
         }
         return;
      }
      case 13:
         ViewUpdater.update((ViewUpdater) this.payload);
         return;
      case 14: {
         AnalyticsCollector collector = (AnalyticsCollector) this.payload;
         // The event is sent before the listeners are released.
         collector.sendEvent(collector.currentEventTime(), 1028, new AnalyticsEvent((byte) 16));
         collector.listeners.release();
         return;
      }
      case 15: {
         PlaybackMonitor monitor = (PlaybackMonitor) this.payload;
         // 300000 ms is 5 minutes; the session is marked expired only once that much time has
         // elapsed, and the counter restarts from zero.
         if (monitor.elapsedMs >= 300000L) {
            ((SessionState) monitor.holder.value).expired = true;
            monitor.elapsedMs = 0L;
         }
         return;
      }
      case 16:
         ((Refresher) this.payload).refresh();
         return;
      case 17:
         ((Controller) this.payload).action.perform();
         return;
      case 18: {
         PlayerImpl player = (PlayerImpl) this.payload;
         int flag = PlayerImpl.staticFlag;
         ThreadStateHandler sessionState = player.audioSessionState;
         Context context = player.context;
         String debugInfo = DeviceInfo.debugInfo;
         int audioSessionId = AudioServices.getAudioManager(context).generateAudioSessionId();
         // -1 is the error value of generateAudioSessionId and is stored as 0.
         if (audioSessionId == -1) {
            audioSessionId = 0;
         }

         Looper looper = Looper.myLooper();
         Object current;
         // Uses the state copy that belongs to the calling looper; any looper other than the
         // background or app looper fails checkState.
         if (looper == ((LooperHandler) sessionState.backgroundHandler).handler.getLooper()) {
            current = sessionState.backgroundState;
         } else {
            Checks.checkState(looper == ((LooperHandler) sessionState.appHandler).handler.getLooper());
            current = sessionState.foregroundState;
         }

         if (((Integer) current).intValue() != audioSessionId) {
            // The new id is written to foregroundState and posted to the background handler only
            // while its thread is alive. Message 40 carries the id as arg1 and goes to the front
            // of the queue, ahead of messages already waiting.
            Integer sessionId = (Integer) (sessionState.foregroundState = audioSessionId);
            StateUpdate update = new StateUpdate(sessionState, sessionId, (byte) 0);
            LooperHandler backgroundHandler = (LooperHandler) sessionState.backgroundHandler;
            if (backgroundHandler.handler.getLooper().getThread().isAlive()) {
               backgroundHandler.post(update);
            }

            LooperHandler internalHandler = player.internalPlayer.handler;
            MessageHolder holder = LooperHandler.obtainHolder();
            Handler handler = internalHandler.handler;
            Message message = handler.obtainMessage(40, audioSessionId, 0);
            holder.message = message;
            handler.sendMessageAtFrontOfQueue(message);
            holder.recycle();
         }
         return;
      }
      case 19: {
         AnalyticsCollector analytics = ((PlayerComponent) this.payload).analytics;
         analytics.sendEvent(analytics.currentEventTime(), 1034, new AnalyticsEvent((byte) 0));
         return;
      }
      case 20: {
         DeliverableMessage message = (DeliverableMessage) this.payload;
         try {
            synchronized (message) {
            }

            // markProcessed(true) runs even when handleMessage throws. A PlaybackError is logged
            // and then handed to Errors.propagate.
            try {
               message.target.handleMessage(message.messageType, message.messagePayload);
            } finally {
               message.markProcessed(true);
            }
         } catch (PlaybackError error) {
            Log2.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
            Errors.propagate(error);
         }
         return;
      }
      case 21: {
         FirebaseSetup setup = (FirebaseSetup) this.payload;
         Activity activity = setup.getActivity();
         // Without an activity, nothing in this setup runs.
         if (activity != null) {
            FirebaseCore.initialize(activity);
            zzez measurement = (setup.analytics = FirebaseAnalytics.getInstance(activity)).a;
            Boolean enabled = Boolean.TRUE;
            measurement.c(new CollectionEnabledTask(measurement, enabled));
            // A failure here is swallowed, so token and messaging setup still run.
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
      case 22:
         buildMetadataRepo();
         return;
      case 23: {
         // The country comes from the first source that passes isCountryCode: network, then SIM,
         // then the first configured locale. An exception from one source moves on to the next.
         // Locale.ROOT keeps the upper-casing independent of the default locale. If no source
         // qualifies, the country is set to the empty string.
         Context context = (FvApp) this.payload;
         TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
         // A missing TelephonyManager skips both telephony sources.
         if (telephonyManager != null) {
            try {
               String networkCountryIso = telephonyManager.getNetworkCountryIso();
               if (AppUtils.isCountryCode(networkCountryIso)) {
                  Locale locale = Locale.ROOT;
                  networkCountryIso.toUpperCase(locale);
                  FvApp app = FvApp.instance;
                  FvApp.countryCode = networkCountryIso.toUpperCase(locale);
                  return;
               }
            } catch (Exception ignored) {
            }

            try {
               String simCountryIso = telephonyManager.getSimCountryIso();
               if (AppUtils.isCountryCode(simCountryIso)) {
                  Locale locale = Locale.ROOT;
                  simCountryIso.toUpperCase(locale);
                  FvApp app = FvApp.instance;
                  FvApp.countryCode = simCountryIso.toUpperCase(locale);
                  return;
               }
            } catch (Exception ignored) {
            }
         }

         try {
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            if (AppUtils.isCountryCode(country)) {
               Locale locale = Locale.ROOT;
               country.toUpperCase(locale);
               FvApp app = FvApp.instance;
               FvApp.countryCode = country.toUpperCase(locale);
               return;
            }
         } catch (Exception ignored) {
         }

         FvApp app = FvApp.instance;
         FvApp.countryCode = "";
         return;
      }
      case 24: {
         BundleConsumer consumer = (BundleConsumer) this.payload;
         SharedPreferences preferences = AppUtils.getPrefs();
         String cached = preferences.getString("fir_app_config_json", null);
         long timestamp = preferences.getLong("fir_app_config_ts", 0L);
         // A cached config younger than two days is used without a request.
         if (cached != null && System.currentTimeMillis() - timestamp < 172800000L) {
            FvApp app = FvApp.instance;
            try {
               // Cached JSON that does not parse is reported as null.
               consumer.accept(AppUtils.jsonToBundle(new JSONObject(cached)));
            } catch (JSONException e) {
               consumer.accept(null);
            }
            return;
         }

         HttpURLConnection connection = null;
         try {
            connection = (HttpURLConnection) new URL("https://config.example/app_config.json").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String etag = preferences.getString("app_config_etag", null);
            // If-None-Match is sent only when a cached body exists, so a 304 always has a body to
            // fall back on.
            if (etag != null && cached != null) {
               connection.setRequestProperty("If-None-Match", etag);
            }

            int responseCode = connection.getResponseCode();
            // The body is read in 4096-byte chunks and decoded as UTF-8. It is parsed before
            // anything is saved, so a body that is not valid JSON is never cached. The body, ETag
            // and timestamp are stored together.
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

               Bundle bundle = AppUtils.jsonToBundle(new JSONObject(body));
               preferences.edit()
                     .putString("fir_app_config_json", body)
                     .putString("app_config_etag", connection.getHeaderField("ETag"))
                     .putLong("fir_app_config_ts", System.currentTimeMillis())
                     .apply();
               FvApp app = FvApp.instance;
               consumer.accept(bundle);
               return;
            }

            if (responseCode == 304) {
               // A 304 only renews the timestamp, so the cached body counts as fresh for another
               // two days and is delivered by the fallback below.
               preferences.edit().putLong("fir_app_config_ts", System.currentTimeMillis()).apply();
            }
            FvApp app = FvApp.instance;
         } catch (Exception e) {
            e.getMessage();
            FvApp app = FvApp.instance;
         } finally {
            if (connection != null) {
               connection.disconnect();
            }
         }

         // Fall back to the cached config, if any.
         try {
            // Any other response code and any exception also end here; the consumer gets null when
            // nothing is cached.
            consumer.accept(cached == null ? null : AppUtils.jsonToBundle(new JSONObject(cached)));
         } catch (JSONException e) {
            consumer.accept(null);
         }
         return;
      }
      case 25:
         InMobiAudio.a((InMobiAudio) this.payload);
         return;
      case 26:
         // Type 26 does nothing.
         return;
      case 27:
         ((PendingJob) this.payload).execute();
         return;
      case 28:
         MaxAdPlacer.e((MaxAdPlacer) this.payload);
         return;
      // Covers 29 and any other value not listed above.
      default:
         MaxNativeAdView.d((MaxNativeAdView) this.payload);
         return;
      }
   }
}
