/*
 * Image view for an ad creative. create tags a new view and asks the cache loader for the ad's
 * entry, passing an ImageLoadCallback bound to that view.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;

import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.cache.CacheLoader;

import unnamed.BaseImageView;

public final class AdContentView extends BaseImageView {
    public static AdContentView create(Context context, CacheLoader cacheLoader, AdIdentifier ad, String tag) {
        AdContentView adContentView = new AdContentView(context);
        adContentView.setTag(tag);
        cacheLoader.loadEntry(ad, new ImageLoadCallback(adContentView));
        return adContentView;
    }

    public AdContentView(Context context) {
        super(context);
    }
}
