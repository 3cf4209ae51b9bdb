/*
 * Handles an ad click by sending beacons and, for some click actions, opening the ad's redirect
 * URL in an external activity, with a second URL tried if no activity can handle the first.
 * openRedirect wraps all its work between beginAction and endAction on the shared BeaconSender, so
 * every beacon it sends falls between those two calls. A missing redirect URL is reported to the
 * listener instead of thrown, while a failed launch with no fallback URL is rethrown to the
 * caller.
 */
package com.elvovia.ad.internal.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvovia.ad.internal.AdActionType;
import com.elvovia.ad.internal.BeaconSender;
import com.elvovia.ad.internal.ad.AdContent2;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.logger.ErrorFactory;

/**
 * Holds collaborators fixed at construction, so each call to openRedirect works on the same
 * context, sender and ad content.
 */
public final class RedirectHandler {
    public final Context context;
    public final BeaconSender beaconSender;
    public final AdContent2 adContent;
    public final AdInstanceListeners errorListener;

    public RedirectHandler(
            Context context,
            BeaconSender beaconSender,
            AdContent2 adContent,
            AdInstanceListeners errorListener) {
        this.context = context;
        this.beaconSender = beaconSender;
        this.adContent = adContent;
        this.errorListener = errorListener;
    }

    /**
     * duration and latency are passed unchanged into every beacon this call sends; nothing here
     * checks or alters them.
     */
    public final void openRedirect(int duration, double latency) {
        beaconSender.beginAction();

        try {
            // Action types 0, 1 and 3 open the redirect URL; 2 and 4 only send the beacon.
            switch (AdActionType.ordinalOf(adContent.clickAction)) {
                case 0:
                case 1:
                    {
                        if (adContent.redirectUrl != null) {
                            // The REDIRECT beacon goes out before the launch, so it is recorded
                            // even when the launch fails and the fallback path runs.
                            beaconSender.sendBeacon(BeaconType.REDIRECT, duration, latency, null, null);
                            try {
                                Uri uri = Uri.parse(adContent.redirectUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is needed because the context may not be an Activity,
                                // and starting an activity from a non-Activity context without
                                // this flag throws.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                if (adContent.fallbackUrl != null) {
                                    // On this path a single click sends both a REDIRECT and a
                                    // FALLBACK beacon.
                                    beaconSender.sendBeacon(BeaconType.FALLBACK, duration, latency, null, null);
                                    Uri uri = Uri.parse(adContent.fallbackUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    // Rethrown unchanged so the caller learns no URL could be
                                    // opened; endAction still runs before it leaves the method.
                                    throw e;
                                }
                            }
                        } else {
                            // With a null redirect URL no beacon is sent at all, and the error
                            // goes to the listener instead of being thrown.
                            errorListener.notifyError(ErrorFactory.create("missing redirect URL"));
                        }
                    }
                    break;
                case 2:
                    beaconSender.sendBeacon(BeaconType.REDIRECT, duration, latency, null, null);
                    break;
                case 3:
                    {
                        // Same flow as cases 0 and 1: redirect beacon, launch, then the fallback
                        // URL or a rethrow if no activity is found.
                        if (adContent.redirectUrl != null) {
                            beaconSender.sendBeacon(BeaconType.REDIRECT, duration, latency, null, null);
                            try {
                                Uri uri = Uri.parse(adContent.redirectUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                if (adContent.fallbackUrl != null) {
                                    beaconSender.sendBeacon(BeaconType.FALLBACK, duration, latency, null, null);
                                    Uri uri = Uri.parse(adContent.fallbackUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    throw e;
                                }
                            }
                        } else {
                            errorListener.notifyError(ErrorFactory.create("missing redirect URL"));
                        }
                    }
                    break;
                case 4:
                    beaconSender.sendBeacon(BeaconType.REDIRECT, duration, latency, null, null);
                    break;
                // Any other ordinal sends nothing and only opens and closes the action.
                default:
                    break;
            }
        } finally {
            // Runs even when a launch throws, so the action begun above is always closed.
            beaconSender.endAction();
        }
    }
}
