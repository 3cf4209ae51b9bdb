/*
 * Wraps a SystemInfo in an immutable holder. A null argument throws NullPointerException at
 * construction.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.system.SystemInfo;

public final class SystemHolder {
  public final SystemInfo systemInfo;

  public SystemHolder(SystemInfo system) {
    if (system == null) throw new NullPointerException();
    this.systemInfo = system;
  }
}
