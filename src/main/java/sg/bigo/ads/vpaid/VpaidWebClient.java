package sg.bigo.ads.vpaid;

import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Serves the VPAID host page, the VPAID wrapper script and the local creative script
 * in place of their network requests.
 */
public abstract class VpaidWebClient extends WebViewClient {

    /**
     * Path of the local file served whenever a URL's last segment is vpaid_creative.js. It is
     * opened anew on each such request, so whatever the file holds at that moment is what the page
     * receives. It must not be null, because new FileInputStream with a null name throws
     * NullPointerException, and only FileNotFoundException is caught below.
     */
    public final String filePath;

    /**
     * Stores the path without checking it, so whether the file exists is only found out when the
     * WebView first asks for vpaid_creative.js.
     */
    public VpaidWebClient(String filePath) {
        // The field is final, so one client instance serves the same creative path for its whole
        // life.
        this.filePath = filePath;
    }

    /**
     * Overrides the String-URL overload, which WebView calls off the UI thread for each resource.
     * The default implementation of the newer WebResourceRequest overload delegates to this one,
     * so both routes reach this code, and final stops subclasses from replacing it.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // isNetworkUrl accepts only http: and https: URLs, so file:, data:, about: and vpaid: URLs
        // skip the switch and reach super unchanged.
        if (URLUtil.isNetworkUrl(url)) {
            // Only the last path segment picks the case, and the URL is lowercased first, so host,
            // directories and query string do not matter and the match ignores case; a path ending
            // in /ads/VPAID.JS with query ?v=2 gives the segment vpaid.js. Locale.US keeps the
            // lowercasing independent of the device locale. A URL with no path segment gives null,
            // which String.valueOf turns into the text null; that matches no case, so the switch
            // never receives a null key and the request falls through to super.
            switch (String.valueOf(Uri.parse(url.toLowerCase(Locale.US)).getLastPathSegment())) {
                // Host page: a full-viewport slot div and a script tag for vpaid_creative.js; the
                // page itself neither loads vpaid.js nor constructs a VPAIDWrapper.
                case "vpaid_iframe.html": {
                    // Built fresh on each request, so every load gets its own stream positioned at
                    // the first byte. The script tag precedes the slot div in the body, so when
                    // the creative script runs during parsing, that div is not yet in the DOM.
                    ByteArrayInputStream stream = new ByteArrayInputStream(("<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "<head>\n" +
                            "    <meta charset=\"UTF-8\">\n" +
                            "    <title></title>\n" +
                            "</head>\n" +
                            "<body style=\"width: 100%; height: 100%;\">\n" +
                            "<script src=\"vpaid_creative.js\" type=\"text/javascript\"></script>\n" +
                            "<div id=\"slot\"\n" +
                            "     style=\"width: 100vw; height: 100vh; margin: 0px; padding: 0px; border: none;\"></div>\n" +
                            "</body>\n" +
                            "</html>").getBytes());
                    // Served as text/html so WebView parses it as a document; the relative src
                    // above then resolves against this request's URL, producing a second
                    // intercepted request whose last segment is vpaid_creative.js.
                    return new WebResourceResponse("text/html", "UTF-8", stream);
                }
                // Wrapper script: new VPAIDWrapper(creative, container, slot, videoSlot) sets up
                // the call queue first, then requires handshakeVersion, initAd, startAd, stopAd,
                // resizeAd, pauseAd, expandAd and collapseAd as functions, plus one
                // subscribe-style and one unsubscribe-style method. The inner helpers are hoisted,
                // so checking above their declarations works. On failure it returns before setting
                // this.creative, yet the queue stays usable: each later pass-through such as
                // startAd then sends VPAIDCreativeError with the rejected command name instead of
                // calling the creative, and handshakeVersion returns an empty string.
                case "vpaid.js": {
                    ByteArrayInputStream stream = new ByteArrayInputStream(("javascript:'use strict';\n" +
                            "var VPAIDWrapper = function(VPAIDCreative, VPAIDContainer, slot, videoSlot) {\n" +
                            "    this.nativeCallQueue = [];\n" +
                            "    this.nativeCallInFlight = false;\n" +
                            "    if (!checkVPAIDInterface(VPAIDCreative)) {\n" +
                            "        console.log(\"invalid VPAIDCreative: \" + VPAIDCreative);\n" +
                            "        return\n" +
                            "    }\n" +
                            "    this.creative = VPAIDCreative;\n" +
                            "    this.VPAIDContainer = VPAIDContainer;\n" +
                            "    this.slot = slot;\n" +
                            "    this.videoSlot = videoSlot;\n" +
                            "    this.setCallbacksForCreative();\n" +
                            "\n" +
                            "    function isFunction(str) {\n" +
                            "        return typeof str === 'function';\n" +
                            "    }\n" +
                            "\n" +
                            "    function canSubscribeToEvents(adCreative) {\n" +
                            "        return isFunction(adCreative.subscribe) || isFunction(adCreative.addEventListener) || isFunction(adCreative.on);\n" +
                            "    }\n" +
                            "\n" +
                            "    function canUnsubscribeFromEvents(adCreative) {\n" +
                            "        return isFunction(adCreative.unsubscribe) || isFunction(adCreative.removeEventListener) || isFunction(adCreative.off);\n" +
                            "    }\n" +
                            "\n" +
                            "    function checkVPAIDInterface(VPAIDCreative) {\n" +
                            "        //NOTE: skipAd is not part of the method list because it only appears in VPAID 2.0 and we support VPAID 1.0\n" +
                            "        var VPAIDInterfaceMethods = [\n" +
                            "            'handshakeVersion', 'initAd', 'startAd', 'stopAd', 'resizeAd', 'pauseAd', 'expandAd', 'collapseAd'\n" +
                            "        ];\n" +
                            "\n" +
                            "        for (var i = 0, len = VPAIDInterfaceMethods.length; i < len; i++) {\n" +
                            "            if (!VPAIDCreative || !isFunction(VPAIDCreative[VPAIDInterfaceMethods[i]])) {\n" +
                            "                return false;\n" +
                            "            }\n" +
                            "        }\n" +
                            "        return canSubscribeToEvents(VPAIDCreative) && canUnsubscribeFromEvents(VPAIDCreative);\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.nativeCallComplete = function(command) {\n" +
                            "    if (this.nativeCallQueue.length === 0) {\n" +
                            "        this.nativeCallInFlight = false;\n" +
                            "        return;\n" +
                            "    }\n" +
                            "\n" +
                            "    var nextCall = this.nativeCallQueue.shift();\n" +
                            "    window.location = nextCall;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.isVPAIDCreativeReady = function(args) {\n" +
                            "    if (this.creative) {\n" +
                            "        return true;\n" +
                            "    }\n" +
                            "    if (args) {\n" +
                            "        var command = args.shift();\n" +
                            "        var msg = 'rejecting ' + command + ' because vpaid is not ready.'\n" +
                            "        console.log(msg);\n" +
                            "        this.executeNativeCall(['VPAIDCreativeError',\n" +
                            "            'command', command,\n" +
                            "            'message', msg]);\n" +
                            "    }\n" +
                            "    return false;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.executeNativeCall = function(args) {\n" +
                            "    var command = args.shift();\n" +
                            "    var call = 'vpaid://' + command;\n" +
                            "\n" +
                            "    var key, value;\n" +
                            "    var isFirstArgument = true;\n" +
                            "\n" +
                            "    for (var i = 0; i < args.length; i += 2) {\n" +
                            "        key = args[i];\n" +
                            "        value = args[i + 1];\n" +
                            "\n" +
                            "        if (value === null) continue;\n" +
                            "\n" +
                            "        if (isFirstArgument) {\n" +
                            "            call += '?';\n" +
                            "            isFirstArgument = false;\n" +
                            "        } else {\n" +
                            "            call += '&';\n" +
                            "        }\n" +
                            "\n" +
                            "        call += encodeURIComponent(key) + '=' + encodeURIComponent(value);\n" +
                            "    }\n" +
                            "\n" +
                            "    if (this.nativeCallInFlight) {\n" +
                            "        this.nativeCallQueue.push(call);\n" +
                            "    } else {\n" +
                            "        this.nativeCallInFlight = true;\n" +
                            "        window.location = call;\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.callbackVPAIDEvent = function(args) {\n" +
                            "    if (this.isVPAIDCreativeReady(args)) {\n" +
                            "        this.executeNativeCall(args);\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.updateVPIADContainer = function(width, height) {\n" +
                            "    this.VPAIDContainer.style.width = width;\n" +
                            "    this.VPAIDContainer.style.height = height;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.setCallbacksForCreative = function() {\n" +
                            "    var callbacks = {\n" +
                            "        AdStarted: this.onStartAd,\n" +
                            "        AdStopped: this.onStopAd,\n" +
                            "        AdSkipped: this.onSkipAd,\n" +
                            "        AdLoaded: this.onAdLoaded,\n" +
                            "        AdLinearChange: this.onAdLinearChange,\n" +
                            "        AdSizeChange: this.onAdSizeChange,\n" +
                            "        AdExpandedChange: this.onAdExpandedChange,\n" +
                            "        AdSkippableStateChange: this.onAdSkippableStateChange,\n" +
                            "        AdDurationChange: this.onAdDurationChange,\n" +
                            "        AdRemainingTimeChange: this.onAdRemainingTimeChange,\n" +
                            "        AdVolumeChange: this.onAdVolumeChange,\n" +
                            "        AdImpression: this.onAdImpression,\n" +
                            "        AdClickThru: this.onAdClickThru,\n" +
                            "        AdInteraction: this.onAdInteraction,\n" +
                            "        AdVideoStart: this.onAdVideoStart,\n" +
                            "        AdVideoFirstQuartile: this.onAdVideoFirstQuartile,\n" +
                            "        AdVideoMidpoint: this.onAdVideoMidpoint,\n" +
                            "        AdVideoThirdQuartile: this.onAdVideoThirdQuartile,\n" +
                            "        AdVideoComplete: this.onAdVideoComplete,\n" +
                            "        AdUserAcceptInvitation: this.onAdUserAcceptInvitation,\n" +
                            "        AdUserMinimize: this.onAdUserMinimize,\n" +
                            "        AdUserClose: this.onAdUserClose,\n" +
                            "        AdPaused: this.onAdPaused,\n" +
                            "        AdPlaying: this.onAdPlaying,\n" +
                            "        AdError: this.onAdError,\n" +
                            "        AdLog: this.onAdLog\n" +
                            "    };\n" +
                            "    for (var eventName in callbacks) {\n" +
                            "        this.creative.subscribe(callbacks[eventName], eventName, this);\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "/////////////////////////// receive events //////////////////////////////\n" +
                            "// Pass through for initAd - when the video player wants to call the ad\n" +
                            "VPAIDWrapper.prototype.initAd = function(width, height, viewMode, desiredBitrate, creativeData) {\n" +
                            "    if (this.isVPAIDCreativeReady(['initAd'])) {\n" +
                            "        this.updateVPIADContainer(width, height);\n" +
                            "        this.videoSlot.videoSlotCanAutoPlay = true;\n" +
                            "        this.creative.initAd(width, height, viewMode, desiredBitrate, creativeData, {\n" +
                            "            slot:this.slot,\n" +
                            "            videoSlot:this.videoSlot\n" +
                            "        });\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.handshakeVersion = function (version) {\n" +
                            "    if (this.isVPAIDCreativeReady(['handshakeVersion'])) {\n" +
                            "        return this.creative.handshakeVersion(version)\n" +
                            "    } else {\n" +
                            "        return \"\";\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.resizeAd = function(width, height, viewMode) {\n" +
                            "    if (this.isVPAIDCreativeReady(['resizeAd'])) {\n" +
                            "        this.updateVPIADContainer(width, height);\n" +
                            "        this.creative.resizeAd(width, height, viewMode);\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.startAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['startAd'])) {\n" +
                            "        this.creative.startAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.pauseAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['pauseAd'])) {\n" +
                            "        this.creative.pauseAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.resumeAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['resumeAd'])) {\n" +
                            "        this.creative.resumeAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.stopAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['stopAd'])) {\n" +
                            "        this.creative.stopAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.expandAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['expandAd'])) {\n" +
                            "        this.creative.expandAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.collapseAd = function() {\n" +
                            "    if (this.isVPAIDCreativeReady(['collapseAd'])) {\n" +
                            "        this.creative.collapseAd();\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.setAdVolume = function(val) {\n" +
                            "    if (this.isVPAIDCreativeReady(['setAdVolume'])) {\n" +
                            "        this.creative.setAdVolume(val);\n" +
                            "    }\n" +
                            "};\n" +
                            "\n" +
                            "/////////////////////////// callbck events //////////////////////////////\n" +
                            "VPAIDWrapper.prototype.onAdError = function(message) {\n" +
                            "    this.callbackVPAIDEvent(['onAdError',\n" +
                            "        'message', message\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdLog = function(message) {\n" +
                            "    this.callbackVPAIDEvent(['onAdLog',\n" +
                            "        'message', message\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdSizeChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdSizeChange',\n" +
                            "        'w', this.creative.getAdWidth(),\n" +
                            "        'h', this.creative.getAdHeight()\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdImpression = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdImpression']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVideoStart = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdVideoStart']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVideoFirstQuartile = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdVideoFirstQuartile']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVideoMidpoint = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdVideoMidpoint']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVideoThirdQuartile = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdVideoThirdQuartile']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVideoComplete = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdVideoComplete']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdSkippableStateChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdSkippableStateChange',\n" +
                            "        'state', this.creative.getAdSkippableState()\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdLoaded = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdLoaded']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdPlaying = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdPlaying']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onStartAd = function() {\n" +
                            "    this.callbackVPAIDEvent(['onStartAd']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onStopAd = function() {\n" +
                            "    this.callbackVPAIDEvent(['onStopAd']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onSkipAd = function() {\n" +
                            "    this.callbackVPAIDEvent(['onSkipAd']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdPaused = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdPaused']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdDurationChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdDurationChange',\n" +
                            "        'duration', this.creative.getAdDuration()\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdRemainingTimeChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdRemainingTimeChange',\n" +
                            "        'remaining', this.creative.getAdRemainingTime()\n" +
                            "    ]);\n" +
                            "}\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdUserAcceptInvitation = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdUserAcceptInvitation']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdUserMinimize = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdUserMinimize']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdUserClose = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdUserClose']);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdExpandedChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdExpandedChange',\n" +
                            "        'expanded', this.creative.getAdExpanded()\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdClickThru = function(url, id, playerHandles) {\n" +
                            "    this.callbackVPAIDEvent(['onAdClickThru',\n" +
                            "        'url', url,\n" +
                            "        'id', id,\n" +
                            "        'playerHandles', playerHandles\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdInteraction = function(id) {\n" +
                            "    this.callbackVPAIDEvent(['onAdInteraction',\n" +
                            "        'id', id\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdLinearChange = function() {\n" +
                            "    this.callbackVPAIDEvent(['onAdLinearChange',\n" +
                            "        'adLinear', this.creative.getAdLinear()\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.onAdVolumeChange = function() {\n" +
                            "    var volume = this.creative.getAdVolume();\n" +
                            "    if (volume <= 0) {\n" +
                            "        console.log(\"muted\");\n" +
                            "        this.videoSlot.muted = true;\n" +
                            "        this.videoSlot.volume = 0;\n" +
                            "    } else {\n" +
                            "        console.log(\"unmuted\");\n" +
                            "        this.videoSlot.muted = false;\n" +
                            "        this.videoSlot.volume = volume;\n" +
                            "    }\n" +
                            "    this.callbackVPAIDEvent(['onAdVolumeChange',\n" +
                            "        'volume', volume\n" +
                            "    ]);\n" +
                            "};\n" +
                            "\n" +
                            "/////////////////////////// getter events //////////////////////////////\n" +
                            "VPAIDWrapper.prototype.getAdVolume = function() {\n" +
                            "    var volume = this.creative.getAdVolume();\n" +
                            "    return volume;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdLinear = function() {\n" +
                            "    var adLinear = this.creative.getAdLinear();\n" +
                            "    return adLinear;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdExpanded = function() {\n" +
                            "    var expanded = this.creative.getAdExpanded();\n" +
                            "    return expanded;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdSkippableState = function() {\n" +
                            "    var state = this.creative.getAdSkippableState();\n" +
                            "    return state;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdRemainingTime = function() {\n" +
                            "    var remaining = this.creative.getAdRemainingTime();\n" +
                            "    return remaining;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdWidth = function() {\n" +
                            "    var adWidth = this.creative.getAdWidth();\n" +
                            "    return adWidth;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdHeight = function() {\n" +
                            "    var adHeight = this.creative.getAdHeight();\n" +
                            "    return adHeight;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdDuration = function() {\n" +
                            "    var duration = this.creative.getAdDuration();\n" +
                            "    return duration;\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdCompanions = function() {\n" +
                            "    return this.creative.getAdCompanions();\n" +
                            "};\n" +
                            "\n" +
                            "VPAIDWrapper.prototype.getAdIcons = function() {\n" +
                            "    return this.creative.getAdIcons();\n" +
                            "};").getBytes());
                    return new WebResourceResponse("text/javascript", "UTF-8", stream);
                }
                // Creative script at filePath; since the segment was lowercased, any casing of
                // this name in the URL reaches this case.
                case "vpaid_creative.js": {
                    // Only FileNotFoundException is caught, which FileInputStream throws when the
                    // path is missing, names a directory, or cannot be opened for reading.
                    try {
                        // A new stream is opened per request and handed over; WebView reads the
                        // response body from it after this method returns.
                        FileInputStream stream = new FileInputStream(filePath);
                        // Always labelled UTF-8 JavaScript, whatever the file at filePath
                        // contains.
                        return new WebResourceResponse("text/javascript", "UTF-8", stream);
                    } catch (FileNotFoundException ignored) {
                        // Returning null means no response was supplied, so WebView fetches the
                        // original vpaid_creative.js URL itself from the network; a missing file
                        // is not reported anywhere in this class.
                        return null;
                    }
                }
            }
        }
        // The default WebViewClient implementation supplies no response, so WebView loads these
        // URLs normally.
        return super.shouldInterceptRequest(view, url);
    }
}
