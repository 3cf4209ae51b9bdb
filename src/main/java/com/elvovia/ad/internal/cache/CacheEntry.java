/*
 * Tracks one cached file: where it lives, the handler that notification runnables are posted on,
 * and the ready and deleted flags, listener list and weak writer reference shared under lock.
 * Adding a listener to a ready or deleted entry posts a CacheReadyRunnable. delete() marks the
 * entry once and posts a CacheDeleteRunnable. Equality and hashing depend only on the file name,
 * so two entries for the same file count as equal.
 */
package com.elvovia.ad.internal.cache;

import android.os.Handler;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.storage.FileLocator;
import com.elvovia.ad.internal.storage.FileWriteListener;
import com.elvovia.ad.internal.storage.FileWriter;
import com.elvovia.ad.internal.util.Result;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CacheEntry {
  public final Handler handler;
  public final FileLocator storage;

  public final Object lock = new Object();

  // lock を獲得したときにだけアクセス可能
  public boolean ready;
  public boolean deleted;
  public List<CacheListener> listeners;
  public WeakReference<FileWriter> fileWriterRef;

  public CacheEntry(Handler handler, FileLocator storage) {
    this.handler = handler;
    this.storage = storage;

    ready = false;
    deleted = false;
    listeners = new ArrayList<>();
    fileWriterRef = null;
  }

  @Override
  public int hashCode() {
    return this.storage.fileName.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An exact class match is required, not instanceof.
    if ((o == null) || (o.getClass() != CacheEntry.class)) return false;
    CacheEntry other = (CacheEntry) o;
    return other.storage.fileName.equals(this.storage.fileName);
  }

  public void addListener(final CacheListener listener) {
    boolean ready;

    synchronized (this.lock) {
      this.listeners.add(listener);
      // Reading both flags in the same locked block as the add means a listener added to a ready
      // or deleted entry is always followed by a post. Otherwise it just waits in the list.
      ready = this.ready || this.deleted;
    }
    if (ready) {
      this.handler.post(new CacheReadyRunnable(this));
    }
  }

  public void delete() {
    synchronized (this.lock) {
      // The early return makes repeat calls no-ops, so at most one delete runnable is posted per
      // entry.
      if (this.deleted) return;
      this.deleted = true;
    }
    this.handler.post(new CacheDeleteRunnable(this));
  }

  public boolean isReady() {
    synchronized (this.lock) {
      return this.ready && !this.deleted;
    }
  }

  /**
   * The writer is built before taking the lock. If the entry is already deleted it is discarded.
   * Otherwise only a weak reference is kept, so the entry does not keep the writer alive.
   */
  public Result<FileWriter> openFileWriter(int fiveCacheHttpPort, FileWriteListener listener) {
    FileWriter fileWriter = new FileWriter(
        fiveCacheHttpPort,
        this.storage.fileName,
        this.storage.directory,
        this.handler,
        listener,
        this.storage.options);
    synchronized (this.lock) {
      if (this.deleted) {
        return new Result<>(false,
            new ErrorInfo(
                ErrorCode.LOCAL_CACHE_FILE_OPEN_FIVE_FILE_WRITER_ALREADY_DELETED),
            null);
      } else {
        this.fileWriterRef = new WeakReference<>(fileWriter);
      }
    }
    return new Result<>(true, null, fileWriter);
  }

  // ファイルが存在しない場合も failure にはせず、サイズ 0 を返す
  public Result<Integer> getFileSize() {
    // Only the deleted check is locked. The existence check and length read below run without the
    // lock.
    synchronized (lock) {
      if (deleted) {
        return new Result<>(false,
                new ErrorInfo(
                        ErrorCode.LOCAL_CACHE_FILE_GET_DOWNLOADED_FILE_SIZE_BYTE_ALREADY_DELETED),
                null);
      }
    }

    FileLocator fileLocator = storage;
    Result<Boolean> fileExistence = fileLocator.directory.exists(fileLocator.fileName);
    if (!fileExistence.success) {
      return new Result<>(false, fileExistence.error, null);
    }
    if (fileExistence.value) {
      File file = new File(fileLocator.directory.baseDir, fileLocator.fileName);
      try {
        // The cast to int truncates lengths above Integer.MAX_VALUE.
        return new Result<>(true, null, (int) file.length());
      } catch (SecurityException e) {
        return new Result<>(false, new ErrorInfo(
                ErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION,
                "File path: " + file.getAbsolutePath(),
                e), null);
      }
    } else {
      return new Result<>(true, null, 0);
    }
  }
}
