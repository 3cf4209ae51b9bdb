// Stand-in for InMobi's request status.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
}
