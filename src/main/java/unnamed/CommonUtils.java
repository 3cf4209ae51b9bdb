package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommonUtils {
    /** The Play Core app update component, built once (TaskRunnable 8). */
    public static AppUpdateComponent appUpdateComponent;
    private static final String[] AD_FORMATS = {"banner", "mrec", "native", "inter", "rewarded", "appopen"};

    /** The n-th element from the end: 1 is the last. */
    public static Object elementFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    public static Set setOf(String[] values) {
        return new HashSet<>(Arrays.asList(values));
    }

    /** The name of an ad format type (1 banner ... 6 app-open). */
    public static String adFormatName(int type) {
        return AD_FORMATS[EnumHelper.ordinal(type)];
    }
}
