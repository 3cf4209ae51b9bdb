/*
 * Waits until every preload-required cache entry of an ad is ready, then reports success, or
 * reports an error or timeout. With no such key, success runs at once on the caller's thread.
 * Otherwise one countdown listener, sized to the number of entries, is attached to each entry.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.cache.CacheEntryMap;
import com.elvovia.ad.internal.time.TimeSource;
import com.elvovia.ad.internal.time.TimeoutTimer;

import java.util.ArrayList;
import java.util.List;

public abstract class CacheWaiter {
    public static void waitForCaches(TimeSource timeSource, List<AdIdentifier> keys, CacheEntryMap cacheEntryMap, AdLoadCompletion successTask, AdLoadListener2 errorTask) {
        List<CacheEntry> cacheEntryList = new ArrayList<>();
        for (AdIdentifier k : keys) {
            if (k.preloadRequired) {
                cacheEntryList.add(cacheEntryMap.entries.get(k));
            }
        }
        if (cacheEntryList.isEmpty()) {
            successTask.onCompleted();
        } else {
            final TimeoutTimer timer = new TimeoutTimer(timeSource, () -> notifyTimeout(errorTask));
            // Scheduling before attaching the listeners ensures the timer is already running when
            // any ready or error callback calls cancel().
            timer.schedule();
            // The count equals the list size, so a key listed twice adds the listener twice and
            // counts twice.
            CacheCountdownListener l = new CacheCountdownListener(cacheEntryList.size(), successTask, errorTask, timer);
            for (CacheEntry ce : cacheEntryList) {
                ce.addListener(l);
            }
        }
    }

    public static void notifyTimeout(AdLoadListener2 callback) {
        callback.onFailure(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_RESOURCE_LOAD_TIMEOUT_ERROR));
    }
}
