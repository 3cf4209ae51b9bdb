/*
 * Passes a finished in-app review request to the activity's postRateFlow, together with the review
 * manager captured at construction, so the activity can go on to the rating flow.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import seltetec.PlatformActivity;

/**
 * Hands the finished review request to the activity.
 */
public final class TaskCompleteListener implements OnCompleteListener<ReviewInfo> {
    private final PlatformActivity activity;
    private final com.google.android.play.core.review.b manager;

    public TaskCompleteListener(PlatformActivity activity, com.google.android.play.core.review.b manager, byte kind) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // Forwarded on every completion, whether or not the task succeeded.
        activity.postRateFlow(manager, task);
    }
}
