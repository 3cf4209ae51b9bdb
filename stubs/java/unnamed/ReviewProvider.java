// Stand-in for Play Core's ReviewManagerFactory (renamed ReviewProvider here).
package unnamed;

import android.content.Context;

public final class ReviewProvider {
    public static com.google.android.play.core.review.b create(Context context) {
        return new com.google.android.play.core.review.b(context);
    }
}
