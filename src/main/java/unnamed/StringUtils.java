/*
 * Static helpers for index shifts, ad error code mapping and naming, leading-zero arithmetic and
 * string building. shiftUp and toByte convert between 0-based and 1-based ranges of thirteen
 * values, and the _getNumber variants map 1 to 7 down to 0 to 6. Invalid inputs to the throwing
 * mappings raise NullPointerException through throw null.
 */
package unnamed;

import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class StringUtils {
    /**
     * Maps 0..12 to 1..13 and anything else to 0, e.g. 5 gives 6 and 13 gives 0. For 1..13 it
     * undoes toByte: toByte(13) is 12 and shiftUp(12) is 13.
     */
    public static int shiftUp(int digit) {
        if (digit >= 0 && digit <= 12) {
            return digit + 1;
        } else {
            return 0;
        }
    }

    public static final AdErrorCode toErrorCode(int errorType) {
        // Switches on the ordinal from UnboxedEnums.ordinal, not the raw argument, and folds
        // several ordinals into one code, e.g. 2 and 12 both give NO_FILL. Ordinals past 19 reach
        // Failures.unexpectedValue; null is returned only if that call returns normally.
        switch (UnboxedEnums.ordinal(errorType)) {
            case 0:
            case 7:
            case 8:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
                return AdErrorCode.INTERNAL_ERROR;
            case 9:
                return AdErrorCode.AD_RESPONSE_ALREADY_USED;
            case 1:
            case 5:
            case 6:
                return AdErrorCode.INVALID_REQUEST;
            case 12:
            case 2:
                return AdErrorCode.NO_FILL;
            case 13:
                return AdErrorCode.INVALID_AD_RESPONSE;
            case 3:
                return AdErrorCode.APP_ID_MISSING;
            case 4:
                return AdErrorCode.NETWORK_ERROR;
            case 14:
                return AdErrorCode.REQUEST_ID_MISMATCH;
            case 15:
                return AdErrorCode.TIMEOUT;
            case 16:
                return AdErrorCode.CANCELLED;
            default:
                Failures.unexpectedValue();
                return null;
        }
    }

    public static final int _getNumber(int str) {
        // 1..7 become 0..6, e.g. 4 gives 3; 8 calls dk1.a() before throwing, and every other value
        // throws NullPointerException.
        switch (str) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                ads_mobile_sdk.dk1.a();
                throw null;
            default:
                throw null;
        }
    }

    public static final int _getNumber$1(int str) {
        // Same mapping and failure rules as _getNumber.
        switch (str) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                ads_mobile_sdk.dk1.a();
                throw null;
            default:
                throw null;
        }
    }

    public static final int _getNumber$3(int description) {
        // Same mapping and failure rules as _getNumber.
        switch (description) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                ads_mobile_sdk.dk1.a();
                throw null;
            default:
                throw null;
        }
    }

    public static byte toByte(int index) {
        // Accepts 1..13 and returns index - 1 as a byte, so 1 gives 0 and 13 gives 12; outside
        // that range throw null raises NullPointerException.
        if (index < 1 || index > 13) {
            throw null;
        }
        return (byte) (index - 1);
    }

    public static int computeOffset(int value, int width, int min) {
        // Subtracts width times the leading zero count of the 32-bit value from min:
        // computeOffset(1, 1, 32) is 32 - 31 = 1, and a value of 0 counts 32 zeros.
        return min - width * Integer.numberOfLeadingZeros(value);
    }

    public static int computeOffsetLong(int width, int min, long value) {
        // Same formula on a 64-bit value: computeOffsetLong(1, 64, 255L) is 64 - 56 = 8.
        return min - width * Long.numberOfLeadingZeros(value);
    }

    public static int hashWith(ArrayList list, int mod, int factor) {
        // Int arithmetic, so large results wrap around instead of failing; the list's hash depends
        // on its elements and their order.
        return (list.hashCode() + mod) * factor;
    }

    public static String concatWithInt(int num, String str, String str2) {
        // String concatenation shows num in decimal and a null string as "null"; concatWithInt(3,
        // "a", "b") gives "a3b".
        return str + num + str2;
    }

    public static String concatWithIntTwo(int num, String str, String str2, String str3) {
        return str + num + str2 + str3;
    }

    public static String concatMixed(String str, int num, String str2, int num2, String str3) {
        return str + num + str2 + num2 + str3;
    }

    public static String concatPair(String str, String str2) {
        return str + str2;
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String appendFour(StringBuilder builder, String str, String str2, String str3, String str4) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
        // Returns the builder's whole content, including any text it held before these four
        // appends.
        return builder.toString();
    }

    public static StringBuilder buildWithInt(int num, String str, String str2) {
        // Returns the builder rather than a String so callers can keep appending.
        return new StringBuilder(str).append(num).append(str2);
    }

    public static StringBuilder buildStrings(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static Map unmodifiableCopy(HashMap hashmap) {
        // Copies first so later changes to the source map do not show through; the copy is shallow
        // and the returned view rejects changes.
        return Collections.unmodifiableMap(new HashMap(hashmap));
    }

    public static void appendFormatLabel(MaxAdFormat adFormat, StringBuilder builder, String suffix) {
        builder.append(adFormat.getLabel());
        builder.append(suffix);
    }

    public static void logWith(String prefix, com.inmobi.media.r3 reason, com.inmobi.media.bm target, String key) {
        // The reason is appended through its string form, and the combined text is passed to
        // target.c under key.
        StringBuilder sb = new StringBuilder(prefix).append(reason);
        target.c(key, sb.toString());
    }


    public static void appendThree(StringBuilder builder, String str, String s, String restOfArguments) {

        builder.append(str);

        builder.append(s);

        builder.append(restOfArguments);
    }

    public static String errorName(int int_) {
        switch (int_) {
            default:
                // Values outside 1..20 yield the text "null", not a null reference; this takes the
                // raw int, unlike toErrorCode, which switches on an ordinal.
                return "null";
            case 20:
                return "INVALID_DATA_URL";
            case 19:
                return "ADAPTER_INITIALIZATION_ERROR";
            case 18:
                return "WEB_VIEW_DESTROYED_ERROR";
            case 17:
                return "CANCELLED";
            case 16:
                return "TIMEOUT";
            case 15:
                return "REQUEST_ID_MISMATCH";
            case 14:
                return "INVALID_AD_RESPONSE";
            case 13:
                return "MEDIATION_NO_FILL";
            case 12:
                return "INTERNAL_SHOW_ERROR";
            case 11:
                return "APP_NOT_FOREGROUND";
            case 10:
                return "AD_RESPONSE_ALREADY_USED";
            case 9:
                return "NOT_READY";
            case 8:
                return "MEDIATION_SHOW_ERROR";
            case 7:
                return "INVALID_AD_SIZE";
            case 6:
                return "INVALID_AD_UNIT_ID";
            case 5:
                return "NETWORK_ERROR";
            case 4:
                return "APP_ID_MISSING";
            case 3:
                return "NO_FILL";
            case 2:
                return "INVALID_REQUEST";
            case 1:
                return "INTERNAL_ERROR";
        }
    }
}
