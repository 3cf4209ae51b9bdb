// Stand-in for Play Core's review manager (com.google.android.play.core.review.b): a request that succeeds while the store is available, and a flow that completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.ReviewClient;

public final class b implements ReviewClient {
    /** Whether the Play Store answers review requests on this device. */
    public static boolean storeAvailable = true;

    public b(Context context) { }

    public Task<ReviewInfo> b() {
        return storeAvailable ? Tasks.forResult(new ReviewInfo()) : Tasks.forException(new IllegalStateException("Play Store not available"));
    }

    public Task<Void> a(Activity activity, ReviewInfo info) { return Tasks.forResult(null); }
}
