// Stand-in for InMobi's ad meta info.
package com.inmobi.ads;

public final class AdMetaInfo {
}
