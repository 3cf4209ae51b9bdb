/*
 * Reads beacon definitions from ad JSON. parseBeacon resolves the integer "t" to a BeaconType,
 * then passes the same object to parseBeaconClick, which builds the optional click settings from
 * the nested "c" object. Every enum code is resolved by scanning that enum's entries for a
 * matching value, and a code with no match raises AdException carrying the error code and the raw
 * number. Viewability fields missing from "c" fall back to ViewabilityConfig.DEFAULT one at a
 * time.
 */
package com.elvovia.ad.internal.parser;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.beacon.Beacon;
import com.elvovia.ad.internal.ad.beacon.BeaconClick;
import com.elvovia.ad.internal.ad.beacon.BeaconType;
import com.elvovia.ad.internal.ad.beacon.EventClockType;
import com.elvovia.ad.internal.ad.beacon.MeasurementStrategy;
import com.elvovia.ad.internal.ad.beacon.ViewabilityCheckTarget;
import com.elvovia.ad.internal.ad.beacon.ViewabilityConfig;
import com.elvovia.ad.internal.ad.beacon.ViewabilityType;
import com.elvovia.ad.internal.exception.AdException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BeaconParser {

    /**
     * Returns null when the object has no "c" key, so a Beacon may have no click settings. When
     * "c" is present, "clkt", "str" and "tms" are required, and a missing one raises
     * JSONException.
     */
    public static BeaconClick parseBeaconClick(JSONObject jSONObject) throws AdException, JSONException {
        EventClockType eventClockType;
        MeasurementStrategy measurementStrategy;
        ViewabilityType viewabilityType;
        ViewabilityConfig viewabilityConfig;
        ViewabilityCheckTarget viewabilityCheckTarget;
        if (jSONObject.has("c")) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("c");
            int i = jSONObject2.getInt("clkt");
            Iterator it = EventClockType.entries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    eventClockType = null;
                    break;
                }
                eventClockType = (EventClockType) it.next();
                if (eventClockType.value == i) {
                    break;
                }
            }
            if (eventClockType == null) {
                throw new AdException(ErrorCode.ENUM_UNKNOWN_EVENT_CLOCK_TYPE, i);
            }
            int i2 = jSONObject2.getInt("str");
            Iterator it2 = MeasurementStrategy.entries.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    measurementStrategy = null;
                    break;
                }
                measurementStrategy = (MeasurementStrategy) it2.next();
                if (measurementStrategy.value == i2) {
                    break;
                }
            }
            if (measurementStrategy == null) {
                throw new AdException(ErrorCode.ENUM_UNKNOWN_MEASUREMENT_STRATEGY, i2);
            }
            // Read only after both enum codes are validated, so a bad "clkt" or "str" is reported
            // as AdException even when "tms" is also missing.
            long j = jSONObject2.getLong("tms");
            // Each optional key falls back on its own: a "c" holding only "vty" keeps that type
            // but takes the check target and area ratio from DEFAULT.
            if (jSONObject2.has("vty")) {
                int i4 = jSONObject2.getInt("vty");
                Iterator it4 = ViewabilityType.entries.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        viewabilityType = null;
                        break;
                    }
                    viewabilityType = (ViewabilityType) it4.next();
                    if (viewabilityType.value == i4) {
                        break;
                    }
                }
                if (viewabilityType == null) {
                    throw new AdException(ErrorCode.ENUM_UNKNOWN_VIEWABILITY_TYPE, i4);
                }
            } else {
                viewabilityType = ViewabilityConfig.DEFAULT.viewabilityType;
            }
            if (jSONObject2.has("vct")) {
                int i3 = jSONObject2.getInt("vct");
                Iterator it3 = ViewabilityCheckTarget.entries.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        viewabilityCheckTarget = null;
                        break;
                    }
                    viewabilityCheckTarget = (ViewabilityCheckTarget) it3.next();
                    if (viewabilityCheckTarget.value == i3) {
                        break;
                    }
                }
                if (viewabilityCheckTarget == null) {
                    throw new AdException(ErrorCode.ENUM_UNKNOWN_VIEWABILITY_CHECK_TARGET, i3);
                }
            } else {
                viewabilityCheckTarget = ViewabilityConfig.DEFAULT.checkTarget;
            }
            // Without "ar" the default ratio is used, so a "c" with none of "vty", "vct" or "ar"
            // yields a config whose three fields all equal DEFAULT's.
            if (jSONObject2.has("ar")) {
                viewabilityConfig = new ViewabilityConfig(viewabilityType, viewabilityCheckTarget, jSONObject2.getDouble("ar"));
            } else {
                viewabilityConfig = new ViewabilityConfig(viewabilityType, viewabilityCheckTarget, ViewabilityConfig.DEFAULT.areaRatio);
            }
            return new BeaconClick(eventClockType, measurementStrategy, j, viewabilityConfig);
        }
        return null;
    }

    /**
     * The type is checked before the click settings are read, so an unknown "t" throws without "c"
     * being looked at; exceptions from parseBeaconClick pass through unchanged.
     */
    public static final Beacon parseBeacon(JSONObject jSONObject) throws AdException, JSONException {
        BeaconType beaconType;
        int i = jSONObject.getInt("t");
        Iterator it = BeaconType.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                beaconType = null;
                break;
            }
            beaconType = (BeaconType) it.next();
            if (beaconType.value == i) {
                break;
            }
        }
        if (beaconType != null) {
            BeaconClick parseBeaconClick = parseBeaconClick(jSONObject);
            return new Beacon(beaconType, parseBeaconClick);
        }
        throw new AdException(ErrorCode.ENUM_UNKNOWN_BEACON_TYPE, i);
    }
}
