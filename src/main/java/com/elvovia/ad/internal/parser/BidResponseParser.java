/*
 * Decodes a Base64 bid response into an AdContent holding the "sl" and "ld" strings plus an Ad
 * parsed by AdParser.parseAd. Every failure comes back as an ErrorResult instead of being thrown.
 */
package com.elvovia.ad.internal.parser;

import android.util.Base64;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdContent;
import com.elvovia.ad.internal.exception.AdException;
import com.elvovia.ad.internal.util.BaseResult;
import com.elvovia.ad.internal.util.ErrorResult;
import com.elvovia.ad.internal.util.SuccessResult;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextCharsets;

public abstract class BidResponseParser {

    /**
     * Three failure kinds stay apart: bad Base64 gives the decode error, bad or incomplete JSON
     * gives the parse error, and an AdException keeps its own code. Each ErrorInfo quotes the raw
     * Base64 input, not the decoded text.
     */
    public static BaseResult parseBidResponse(String str) {
        byte[] decode;
        try {
            // Malformed input raises IllegalArgumentException, which becomes a decode error rather
            // than a parse error.
            decode = Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e3) {
            return new ErrorResult(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_LOAD_ERROR_BID_RESPONSE_DECODE_ERROR, "Input: ".concat(str), e3, 8, 0));
        }
        try {
            // The payload must be encoded in TextCharsets.DEFAULT for the resulting text to parse
            // as JSON.
            Charset charset = TextCharsets.DEFAULT;
            String str2 = new String(decode, charset);
            JSONObject jSONObject = new JSONObject(str2);
            String string = jSONObject.getString("sl");
            String string2 = jSONObject.getString("ld");
            JSONObject jSONObject2 = jSONObject.getJSONObject("ad");
            Ad ad = AdParser.parseAd(jSONObject2);
            return new SuccessResult(new AdContent(string, string2, ad));
        } catch (JSONException e) {
            return new ErrorResult(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_LOAD_ERROR_BID_RESPONSE_PARSE_ERROR, "Input: ".concat(str), e, 8, 0));
        } catch (AdException e2) {
            return new ErrorResult(new ErrorInfo(e2.errorCode, "Input: ".concat(str), e2, 8, 0));
        }
    }
}
