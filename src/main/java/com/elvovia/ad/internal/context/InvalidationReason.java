/*
 * Reasons for invalidating data, each tied to a fixed integer code. The codes skip values (there
 * are no 2 or 3), so code and ordinal differ.
 */
package com.elvovia.ad.internal.context;

public enum InvalidationReason {
  SDK_INIT(1),
  TOO_OLD_CACHE(4),
  STALE_DATA(5),
  UNINITIALIZED(6),
  SLOT_NOT_FOUND(7),
  ID_PROVIDER_CHANGED(8);

  public final int code;

  private InvalidationReason(int code) {
    this.code = code;
  }
}
