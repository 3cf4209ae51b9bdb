/*
 * Lets a thread wait on a Play services Task by counting down a latch from whichever of the four
 * listener callbacks fires. All four callbacks do the same thing.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class TaskLatchListener implements OnSuccessListener, OnFailureListener, OnCanceledListener, OnCompleteListener {
    public final CountDownLatch latch;

    public TaskLatchListener() {
        // With the default count of 1, the first callback releases the waiters. Later callbacks
        // change nothing, since countDown at zero has no effect.
        latch = new CountDownLatch(1);
    }

    @Override
    public final void onComplete(Task task) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        this.latch.countDown();
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    /**
     * A shared latch with a higher count lets several tasks count down before waiters go on. An
     * instance registered as both success and complete listener counts down twice for each
     * successful task.
     */
    public TaskLatchListener(CountDownLatch latch) {
        this.latch = latch;
    }
}
