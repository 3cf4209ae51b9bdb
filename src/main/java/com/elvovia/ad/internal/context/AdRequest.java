/*
 * Holds the request id, slot id and optional mediation info for one ad request. The app id is
 * checked for null but not kept.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.MediationInfo;

public final class AdRequest {
  public final String requestId;
  public final String slotId;
  public final MediationInfo mediationInfo;

  public AdRequest(String requestId, String appId, String slotId, final MediationInfo mediationInfo) {
    // The non-short-circuit | evaluates all three checks. mediationInfo alone may be null.
    if (requestId == null | appId == null | slotId == null) {
      throw new NullPointerException();
    }

    this.requestId = requestId;
    this.slotId = slotId;
    this.mediationInfo = mediationInfo;
  }
}
