/*
 * Counts down a fixed number of cache files with one listener shared by several entries. Each
 * ready file decrements the count, the last one reports success, and the first error reports
 * failure. Either outcome is reported only when the timeout timer's cancel() returns true.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.cache.CacheListener;
import com.elvovia.ad.internal.time.TimeoutTimer;

public final class CacheCountdownListener implements CacheListener {

    public final Object lock = new Object();
    public int remaining;
    public boolean finished = false;

    public final AdLoadCompletion onSuccess;
    public final AdLoadListener2 onError;
    public final TimeoutTimer timer;

    public CacheCountdownListener(int count, AdLoadCompletion success, AdLoadListener2 error, TimeoutTimer timer) {
        this.remaining = count;
        this.onSuccess = success;
        this.onError = error;
        this.timer = timer;
    }

    @Override
    public void onFileReady(String path) {
        synchronized (this.lock) {
            // With 3 entries, the first two decrements return here, and the third reaches 0 and
            // passes on to the timer check.
            --remaining;
            if (finished || remaining > 0) {
                return;
            }
        }
        if (timer.cancel()) {
            onSuccess.onCompleted();
        }
    }

    @Override
    public void onFileError(final ErrorInfo info) {
        synchronized (this.lock) {
            // A count of 0 means success was already reached. Setting finished makes later errors
            // return here.
            if (finished || remaining == 0) {
                return;
            }
            finished = true;
        }
        if (timer.cancel()) {
            onError.onFailure(info);
        }
    }
}
