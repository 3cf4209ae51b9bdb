/*
 * Connects the game activity to ads, analytics, attribution and notifications through the activity
 * lifecycle and two callback interfaces. onCreate sets up Adjust and the three notification
 * channels; onPause arms the general reminder and onResume cancels it. The ad SDKs start only when
 * the game calls loadAds. Their success event then starts Firebase and, two seconds later, sends
 * pending events. Ad events feed revenue to Adjust and Firebase, while ad rewards and remote
 * config go back to native code on the GL thread.
 */
package games.spearmint.triplecrush;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import games.spearmint.ads.AdsManager;
import games.spearmint.ads.AdsManagerCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.axmol.lib.AxmolEngine;

public class PlatformActivity extends BillingActivity implements AdsManagerCallback, GameEventsCallback {

    /**
     * sessionCount and sound are written by loadAds and read by initSdks, which run() executes
     * after both are set.
     */
    private int sessionCount = 0;
    private boolean sound = true;
    /**
     * getAndSet lets only the first initSdks call through, so repeated loadAds calls start
     * AdsManager once per activity instance.
     */
    private final AtomicBoolean isSdksInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class leaves handler null, setup stops here; onDestroy checks the same
        // field, so teardown only follows a full setup.
        if (handler == null) return;
        // Adjust's second tracker, beside the launcher's that the Application starts: this one
        // carries this screen's events and attribution.
        AdjustManager.init(getApplication());
        LocalNotifManager.createNotifChannel(this);
        GeneralNotifManager.createNotifChannel(this);
        RewardNotifManager.createNotifChannel(this);
    }

    @Override
    protected void onResume() {
        AdsManager.resume();
        // Coming back removes any pending reminder, so a player who returns within the delay never
        // sees it.
        GeneralNotifManager.cancelNotif(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AdsManager.pause();
        // The general notifications remind a player who has left: the rotation starts a day later.
        GeneralNotifManager.scheduleNotif(this, 1, 24);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A non-root instance (handler null) started none of these process-wide managers.
        if (handler != null) {
            AdsManager.destroy();
            FirebaseManager.destroy();
            AdjustManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void loadAds(int session, boolean unmute) {
        sessionCount = session;
        sound = unmute;
        run(this::initSdks);
    }

    private void initSdks() {
        // The destroyed check stops SDK setup for an activity that has gone away before run()
        // executed this.
        if (isSdksInitializeCalled.getAndSet(true) || isDestroyed()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("max_testing", 0);
        params.put("aps_id", "YOUR_APS_APP_ID");
        params.put("aps_banner", "YOUR_APS_BANNER_ID");
        params.put("aps_mrec", "YOUR_APS_MREC_ID");
        params.put("aps_intr", "YOUR_APS_INTR_ID");
        params.put("aps_rv", "YOUR_APS_RV_ID");
        params.put("max_banner", "YOUR_MAX_BANNER_ID");
        params.put("max_mrec", "YOUR_MAX_MREC_ID");
        params.put("max_intr", "YOUR_MAX_INTR_ID");
        params.put("max_rv", "YOUR_MAX_RV_ID");
        params.put("max_disable_b2b", "YOUR_MAX_INTR_ID, YOUR_MAX_RV_ID");
        params.put("inter_reload_delay", 10);
        params.put("session", sessionCount);
        // unmute=true gives muted 0, and unmute=false gives 1.
        params.put("muted", sound ? 0 : 1);
        params.put("top_banner", 0);

        // Passing this as the callback makes AdsManager report its events through onNewAdEvent.
        AdsManager.init(this, params, this);
    }

    @Override
    public void onNewAdEvent(String event, Bundle bundle) {
        // TextUtils.isEmpty also covers null, which a switch on a String would reject with
        // NullPointerException.
        if (isDestroyed() || TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "sdk_initialize_success" -> {
                FirebaseManager.init(this, this);
                // Queued events are sent two seconds after Firebase starts, unless the activity
                // has been destroyed in between.
                runDelayed(() -> {
                    if (!isDestroyed()) {
                        trackPendingEvents();
                    }
                }, 2000L);
            }
            case "rv_earned" -> {
                // The native reward handler is posted to the GL thread, like the other native
                // callbacks here.
                AxmolEngine.runOnGLThread(JNIHelper::handleWatchVideoCompleted);
            }
            case "fs_ad_view_1x" -> {
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                // Bundle.getDouble returns 0.0 for a missing key, so an impression without revenue
                // is tracked at zero.
                adRevenue.setRevenue(bundle.getDouble("revenue"), "USD");
                adRevenue.setAdRevenueNetwork(bundle.getString("network"));
                adRevenue.setAdRevenueUnit(bundle.getString("format"));
                AdjustManager.trackAdRevenue(adRevenue);

                Bundle params = new Bundle();
                params.putString("ad_platform", "appLovin");
                params.putString("ad_source", bundle.getString("network"));
                params.putString("ad_format", bundle.getString("format"));
                params.putString("ad_unit_name", bundle.getString("format"));
                params.putDouble("value", bundle.getDouble("revenue"));
                params.putString("currency", "USD");
                // The same impression is also sent to Firebase, first as ad_impression with
                // network and format, then as fullscreen_ad_view with value only.
                FirebaseManager.trackEvent("ad_impression", params);

                params = new Bundle();
                params.putDouble("value", bundle.getDouble("revenue"));
                params.putString("currency", "USD");
                FirebaseManager.trackEvent("fullscreen_ad_view", params);
            }
            case "fs_ad_view_2x" -> {
                Bundle params = new Bundle();
                params.putDouble("value", bundle.getDouble("revenue"));
                params.putString("currency", "USD");
                FirebaseManager.trackEvent("fs_ad_view_2x", params);
            }
            case "interstitial_ad_view", "rewarded_ad_view" -> {
                FirebaseManager.trackEvent(event, null);
            }
            case "rv_not_ready" -> {
                // The no-network alert appears only when offline; an unready video on a working
                // connection produces nothing here.
                if (!isConnectedToInternet()) {
                    alert(getString(R.string.no_network));
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onNewGameEvent(String event, String param, Bundle bundle) {
        if (isDestroyed()) return;
        switch (event) {
            case "remote_config" -> {
                AxmolEngine.runOnGLThread(() -> {
                    // param holds the remote config list and is handed unchanged to native code.
                    JNIHelper.handleRemoteConfig(param);
                });
            }
            case "push_token_available" -> {
                AdjustManager.setPushToken(param, this);
            }
            case "app_update_shown" -> {
                trackEvent("gplay_app_update_shown", "");
            }
            default -> {
            }
        }
    }

    @Override
    public void rateApp() {
        run(() -> {
            try {
                // A market: URI opens this package's store page, and the catch covers devices with
                // nothing to handle that scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void moreApps() {
        run(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"))));
    }

    @Override
    public void newGPLAYRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        // Review info must be fetched before the flow can launch. The result is handled on the UI
        // thread, and a failure at either step is tracked as gplay_rate_fail.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            runOnUiThread(() -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            // Success means the review flow finished, not that the player left a
                            // rating.
                            FirebaseManager.trackEvent("gplay_rate_successful", null);
                        } else {
                            FirebaseManager.trackEvent("gplay_rate_fail", null);
                        }
                    });
                } else {
                    FirebaseManager.trackEvent("gplay_rate_fail", null);
                }
            });
        });
    }

    @Override
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {
                // Request code 1 ties this request to the branch in onRequestPermissionsResult;
                // below API 33 nothing is asked.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the dialog is dismissed, is counted as denied.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                FirebaseManager.trackEvent("notification_permission_granted", null);
            } else {
                FirebaseManager.trackEvent("notification_permission_denied", null);
            }
        }
    }
}
