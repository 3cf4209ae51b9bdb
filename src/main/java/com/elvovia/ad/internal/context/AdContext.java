package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.AdViewParams;
import com.elvovia.ad.internal.ad.Ad2;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.beacon.PlayerType;
import com.elvovia.ad.internal.cache.CacheEntryMap;
import com.elvovia.ad.internal.cache.CacheLoader;

public final class AdContext {
  public final Ad2 ad;
  public final String slotId;
  public final SlotParams slotParams;
  public final FormatConfig formatConfig;
  public final AdType adFormat;
  public final CacheEntryMap cacheHolder;
  public final CacheLoader cacheLoader;
  public final PlayerType playerType;
  public long startTime;

  public AdContext(Ad2 ad, String slotId, SlotParams slotParams, FormatConfig formatConfig, AdType adFormat, CacheEntryMap cacheHolder, AdViewParams rt, PlayerType playerType) {
    if (ad == null || slotParams == null || formatConfig == null || adFormat == null || cacheHolder == null || rt == null || playerType == null) {
      throw new NullPointerException();
    }

    this.ad = ad;
    this.slotId = slotId;
    this.slotParams = slotParams;
    this.formatConfig = formatConfig;
    this.adFormat = adFormat;
    this.cacheHolder = cacheHolder;
    // Each context gets its own CacheLoader, so bitmap loads for this ad look only in this ad's
    // cache map.
    this.cacheLoader = new CacheLoader(cacheHolder, rt);
    this.playerType = playerType;
  }
}
