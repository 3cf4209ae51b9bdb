/*
 * Carries out the deletion of one cache entry. Under the entry's lock it takes the pending
 * listeners and swaps in an empty list, then cancels any file writer still reachable through the
 * weak reference. It then deletes the file and reports a deleted error to every listener it took.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.storage.FileLocator;
import com.elvovia.ad.internal.storage.FileWriter;

import java.util.ArrayList;
import java.util.List;

public final class CacheDeleteRunnable implements Runnable {
  public final CacheEntry entry;

  public CacheDeleteRunnable(CacheEntry entry) {
    this.entry = entry;
  }

  @Override
  public void run() {
    FileWriter fileWriter;
    List<CacheListener> listeners;

    synchronized (this.entry.lock) {
      listeners = this.entry.listeners;
      // Swapping in a new list under the lock hands each queued listener to exactly one notifier,
      // and listeners added afterwards land in the fresh list.
      this.entry.listeners = new ArrayList<>();
      fileWriter = this.entry.fileWriterRef != null ? this.entry.fileWriterRef.get() : null;
    }
    if (fileWriter != null) {
      // Cancelling happens outside the lock, and only if the weak reference has not been cleared.
      fileWriter.cancel();
    }
    FileLocator fileLocator = this.entry.storage;
    fileLocator.directory.delete(fileLocator.fileName);
    for (final CacheListener listener : listeners) {
      listener.onFileError(
          new ErrorInfo(
              ErrorCode.LOCAL_CACHE_FILE_REQUEST_TO_LOAD_ALL_DATA_DELETED_FIRST));
    }
  }
}
