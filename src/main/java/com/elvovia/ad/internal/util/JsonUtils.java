/*
 * Helpers that check incoming JSON and identifier strings before use, returning a ValidationResult
 * instead of throwing.
 */
package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.RegexPattern;

public abstract class JsonUtils {
    /**
     * Lowercase letters and digits, optionally joined by single hyphens. For example, ab-12
     * matches, while -ab, ab-, a--b and Ab do not.
     */
    public static final RegexPattern slugPattern = new RegexPattern("^[a-z0-9]+(-?[a-z0-9]+)*$");

    public static final ValidationResult validateUserInfoSize(JSONObject userInfo) {
        String userInfoJson = userInfo.toString();
        byte[] userInfoJsonBytes = userInfoJson.getBytes(StandardCharsets.UTF_8);
        // Measures the UTF-8 bytes of the serialized JSON, not its characters. A size of 102400
        // bytes or more fails, so 102399 bytes passes.
        if (userInfoJsonBytes.length >= 100 * 1024) {
            return new ValidationResult(
                    false,
                    new ErrorInfo(
                            ErrorCode.ID_PROVIDER_ERROR_USER_INFO_JSON_TOO_LARGE,
                            "userInfo json is too large"
                    )
            );
        }
        return new ValidationResult(true, null);
    }
}
