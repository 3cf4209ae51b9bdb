/*
 * Turns an ad-check JSON string into an AdCheckResponse. The integer under "t" selects an
 * AdCheckResponseType, and only the show-one-of-ad type carries ads, each parsed from the "lad"
 * array through AdParser.parseAd. An unknown "t" raises AdException, and missing or malformed
 * fields raise JSONException to the caller.
 */
package com.elvovia.ad.internal.parser;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad_check.AdCheckAdItem;
import com.elvovia.ad.internal.ad_check.AdCheckResponse;
import com.elvovia.ad.internal.ad_check.AdCheckResponseType;
import com.elvovia.ad.internal.exception.AdException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BranchErrors;
import unnamed.ByteUtils;
import unnamed.CollectionUtils;
import unnamed.IntegerRange;
import unnamed.IntegerRangeIterator;

public abstract class AdCheckResponseParser {

    public static final AdCheckResponse parseAdCheckResponse(String str) throws AdException, JSONException {
        AdCheckResponseType adCheckResponseType;
        JSONObject jSONObject = new JSONObject(str);
        int i = jSONObject.getInt("t");
        // A linear scan of the entries returns the first type whose value equals "t".
        Iterator it = AdCheckResponseType.entries.iterator();
        while (true) {
            if (it.hasNext()) {
                adCheckResponseType = (AdCheckResponseType) it.next();
                if (adCheckResponseType.value == i) {
                    break;
                }
            } else {
                adCheckResponseType = null;
                break;
            }
        }
        if (adCheckResponseType == null) {
            throw new AdException(ErrorCode.ENUM_UNKNOWN_AD_CHECK_RESPONSE_TYPE, i);
        }
        // Branches on declaration position, not on value: ordinal 0 gives NOT_SHOW, 1 gives
        // SUPPRESSED and 2 builds the ad list, so reordering the enum's constants changes which
        // branch runs.
        int ordinal = adCheckResponseType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    BranchErrors.noWhenBranchMatched();
                    return null;
                }
                AdCheckResponseType adCheckResponseType2 = AdCheckResponseType.SHOW_ONE_OF_AD;
                JSONArray jSONArray = jSONObject.getJSONArray("lad");
                // Every "lad" element must be an object holding an "ad" object. An empty array
                // gives an empty list, whereas NOT_SHOW and SUPPRESSED carry null.
                IntegerRange range = ByteUtils.rangeUntil(0, jSONArray.length());
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(range, 10));
                Iterator it2 = range.iterator();
                while (((IntegerRangeIterator) it2).hasNextValue) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(((IntegerRangeIterator) it2).nextInt());
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("ad");
                    arrayList.add(new AdCheckAdItem(AdParser.parseAd(jSONObject3)));
                }
                return new AdCheckResponse(adCheckResponseType2, arrayList);
            }
            return new AdCheckResponse(AdCheckResponseType.SUPPRESSED, null);
        }
        return new AdCheckResponse(AdCheckResponseType.NOT_SHOW, null);
    }
}
