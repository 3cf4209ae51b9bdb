/*
 * Holds one ad's listener lists and fans each event out to every registered listener in that list.
 * Every list is a CopyOnWriteArrayList, so a dispatch loop walks a snapshot and listeners can be
 * added or removed while it runs. openUrl and updatePlayback cast each listener to AdController
 * and use its player, beacon reporter and context directly, so only AdController instances can be
 * registered in those two lists. dispatchLog forwards each entry to the listener's global hub
 * after stamping it with that listener's request and beacon contexts.
 */
package com.elvovia.ad.internal.hub.ad_instance;

import android.content.Intent;
import android.net.Uri;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.AdController;
import com.elvovia.ad.internal.AdErrorListener;
import com.elvovia.ad.internal.BeaconReporter;
import com.elvovia.ad.internal.LogListener;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.context.AdType;
import com.elvovia.ad.internal.logger.ErrorFactory;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdInstanceListeners {
    public final CopyOnWriteArrayList<OpenUrlListener> openUrlListeners;
    public final CopyOnWriteArrayList<PlaybackUpdateListener> progressListeners;
    public final CopyOnWriteArrayList<PlayerActionListener> pendingListeners;
    public final CopyOnWriteArrayList<SoundToggleListener> skipListeners;
    public final CopyOnWriteArrayList closeListeners;
    public final CopyOnWriteArrayList rewardListeners;
    public final CopyOnWriteArrayList<AdErrorListener> errorListeners;
    public final CopyOnWriteArrayList startListeners;
    public final CopyOnWriteArrayList pauseListeners;
    public final CopyOnWriteArrayList resumeListeners;
    public final CopyOnWriteArrayList<LogListener> loggerListeners;
    public final CopyOnWriteArrayList completeListeners;

    public AdInstanceListeners() {
        this.openUrlListeners = new CopyOnWriteArrayList<>();
        this.progressListeners = new CopyOnWriteArrayList<>();
        this.pendingListeners = new CopyOnWriteArrayList<>();
        this.skipListeners = new CopyOnWriteArrayList<>();
        this.closeListeners = new CopyOnWriteArrayList<>();
        this.rewardListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        this.startListeners = new CopyOnWriteArrayList<>();
        this.pauseListeners = new CopyOnWriteArrayList<>();
        this.resumeListeners = new CopyOnWriteArrayList<>();
        this.loggerListeners = new CopyOnWriteArrayList<>();
        this.completeListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * For each listener, sends an OPEN_URL beacon with the current playback position, the beacon
     * ratio and a "to" entry holding the url, then starts a view activity for it. With several
     * listeners the url is opened once per listener; with none, nothing happens.
     */
    public final void openUrl(String url) {
        for (OpenUrlListener listener : openUrlListeners) {
            final AdController controller = (AdController) listener;
            final BeaconReporter beaconReporter = controller.beaconReporter;
            final long positionMs = controller.player.getCurrentPositionMs();
            double beaconRatio = controller.beaconRatio;
            HashMap hashMap = new HashMap();
            hashMap.put("to", url);
            beaconReporter.send(BeaconType.OPEN_URL, positionMs, beaconRatio, null, hashMap);
            // Uri.parse does no validation; if no installed activity can handle the url,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed to start an activity from a context that may not be an Activity,
            // such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            controller.context.startActivity(intent);
        }
    }

    /**
     * Interstitial and video-reward ads hand off to updateFullScreenPlayback. Other ad types read
     * the position once, so the UI update and the playback beacon both use the same value.
     */
    public final void updatePlayback() {
        for (PlaybackUpdateListener listener : progressListeners) {
            AdController controller = (AdController) listener;
            AdType adType = controller.ad.adType;
            if (AdType.INTERSTITIAL == adType || AdType.VIDEO_REWARD == adType) {
                controller.updateFullScreenPlayback();
            } else {
                int currentPosition = controller.player.getCurrentPositionMs();
                controller.updatePlayback(currentPosition);
                controller.beaconReporter.sendPlaybackBeacon(currentPosition, controller.beaconRatio);
            }
        }
    }

    /**
     * Passes the same error code to each error listener, in registration order.
     */
    public final void notifyError(FiveAdErrorCode fiveAdErrorCode) {
        for (AdErrorListener listener : errorListeners) {
            listener.onError(fiveAdErrorCode);
        }
    }

    /**
     * Each listener gets a new ErrorFactory that keeps the level and message but carries that
     * listener's own request and beacon contexts, so the caller's entry is left unchanged.
     */
    public final void dispatchLog(ErrorFactory errorFactory) {
        for (LogListener listener : loggerListeners) {
            listener.globalHub.dispatchLog(new ErrorFactory(errorFactory.level, listener.requestContext, listener.beaconContext, errorFactory.message));
        }
    }
}
