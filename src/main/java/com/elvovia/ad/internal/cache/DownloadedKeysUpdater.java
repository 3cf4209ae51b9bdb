/*
 * The registry holds maps only weakly, so maps that nothing else references drop out of the
 * collected keys. Each event rebuilds the full key set from scratch and replaces what the storage
 * held, rather than adding to it.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.GlobalEvent;
import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.hub.global.GlobalEventListener;
import com.elvovia.ad.internal.storage.CacheFileCleaner;
import com.elvovia.ad.internal.util.WeakReferenceList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// グローバルイベントを受け取ったとき、登録済みで有効な CacheEntryMap のキーを集めてストレージに渡す
public final class DownloadedKeysUpdater implements GlobalEventListener {
  public final WeakReferenceList<CacheEntryMap> registry;
  public final CacheFileCleaner storage;

  public DownloadedKeysUpdater(CacheFileCleaner storage) {
    this.registry = new WeakReferenceList<>();
    this.storage = storage;
  }

  @Override
  public void onGlobalEvent(GlobalEvent e) {
    // AdLoader2.loadAd synchronizes on the same object while it creates and registers a map, so
    // each map is either fully registered or absent when keys are gathered.
    synchronized (this) {
      // A set removes keys that several maps share.
      Set<AdIdentifier> downloadedKeys = new HashSet<>();
      List<CacheEntryMap> liveMaps = new ArrayList<>();
      this.registry.collectLiveReferences(liveMaps);
      for (CacheEntryMap ce : liveMaps) {
        if (ce.active) {
          downloadedKeys.addAll(ce.entries.keySet());
        }
      }

      this.storage.updateDownloadedKeys(downloadedKeys);
    }
  }
}
