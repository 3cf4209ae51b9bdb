package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the ad layouts.
 */
public final class AdHelper {
    /** Shows the text, or hides the view when there is none. */
    public static void applyText(TextView view, String text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
