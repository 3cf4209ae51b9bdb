/*
 * Delivers an entry's state to its waiting listeners. It takes and clears the list under the
 * entry's lock, then, outside the lock, either reports a deleted error to each listener or hands
 * each one the file's absolute path.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.storage.DirectoryStore;
import com.elvovia.ad.internal.storage.FileLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CacheReadyRunnable implements Runnable {
  public final CacheEntry entry;

  public CacheReadyRunnable(CacheEntry entry) {
    this.entry = entry;
  }

  @Override
  public void run() {
    boolean deleted;
    List<CacheListener> listeners;

    synchronized (this.entry.lock) {
      deleted = this.entry.deleted;
      listeners = this.entry.listeners;
      // When several runnables are posted, only the first finds listeners. Later ones return here
      // without replacing the list.
      if (listeners.isEmpty()) return;
      this.entry.listeners = new ArrayList<>();
    }
    // The deleted flag was read together with the list, so every listener taken in one run sees
    // the same outcome.
    if (deleted) {
      for (final CacheListener listener : listeners) {
        listener.onFileError(
            new ErrorInfo(
                ErrorCode.LOCAL_CACHE_FILE_REQUEST_TO_LOAD_ALL_DATA_ALREADY_DELETED));
      }
    } else {
      FileLocator fileLocator = this.entry.storage;
      DirectoryStore directoryStore = fileLocator.directory;
      String fileName = fileLocator.fileName;
      String path = new File(directoryStore.baseDir, fileName).getAbsolutePath();

      for (final CacheListener listener : listeners) {
        listener.onFileReady(path);
      }
    }
  }
}
