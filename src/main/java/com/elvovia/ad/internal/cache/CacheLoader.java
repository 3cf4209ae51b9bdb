/*
 * Starts bitmap loads for ad resources. It looks up the key in the shared entry map and attaches a
 * BitmapLoader, so the decoded bitmap reaches the callback. When no entry exists, it posts a
 * cache-miss runnable to the main thread instead. It also owns the main-thread handler that
 * BitmapLoader posts its results through.
 */
package com.elvovia.ad.internal.cache;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.AdViewParams;
import com.elvovia.ad.internal.ad.AdIdentifier;

public final class CacheLoader {
    public final CacheEntryMap memoryCache;
    public final AdViewParams environment;
    public final Handler mainHandler;

    public CacheLoader(CacheEntryMap memoryCache, AdViewParams environment) {
        this.memoryCache = memoryCache;
        this.environment = environment;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void loadEntry(AdIdentifier key, DecodeCallback listener) {
        CacheEntry cacheEntry = this.memoryCache.entries.get(key);
        if (cacheEntry == null) {
            mainHandler.post(new CacheMissRunnable(listener));
        } else {
            cacheEntry.addListener(new BitmapLoader(this, key, listener));
        }
    }
}
