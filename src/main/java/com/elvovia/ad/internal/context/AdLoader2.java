/*
 * Turns a parsed ad and slot into an AdContext and reports once the ad's preload resources are
 * cached. loadAd picks the format config through the slot's format key and checks the config
 * section the ad format needs. It then derives the player type and builds and registers a cache
 * map under the DownloadedKeysUpdater lock. Finally it posts an AuxCacheTask and waits through
 * CacheWaiter, which calls the success or error callback. Failures before the wait are reported
 * synchronously. The class also builds AdRequest objects with fresh UUIDs and keeps the latest
 * SystemInfo from global events.
 */
package com.elvovia.ad.internal.context;

import com.elvovia.ad.AdSlotConfig;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.internal.AdViewParams;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.GlobalEvent;
import com.elvovia.ad.internal.ad.Ad2;
import com.elvovia.ad.internal.ad.AdFormatRef;
import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.ad.PlayerMode;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.beacon.PlayerType;
import com.elvovia.ad.internal.cache.CacheEntryMap;
import com.elvovia.ad.internal.cache.DownloadedKeysUpdater;
import com.elvovia.ad.internal.http.auxcache.AuxCacheExecutor;
import com.elvovia.ad.internal.http.auxcache.AuxCacheTask;
import com.elvovia.ad.internal.hub.global.GlobalEventListener;
import com.elvovia.ad.internal.hub.global.GlobalHub;
import com.elvovia.ad.internal.system.SystemInfo;
import com.elvovia.ad.internal.time.TimeSource;
import com.elvovia.ad.internal.util.Result;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class AdLoader2 implements GlobalEventListener {
  public final FiveAdConfig config;

  /**
   * Stays null until the first global event arrives. The atomic reference lets reads on other
   * threads see the latest value.
   */
  public final AtomicReference<SystemInfo> systemRef;

  public final DownloadedKeysUpdater cacheManager;
  public final TimeSource timeSource;
  public final AuxCacheExecutor auxCache;
  public final GlobalHub globalHub;
  public final AdViewParams environment;

  public AdLoader2(FiveAdConfig config, DownloadedKeysUpdater cacheManager, TimeSource timeSource, AuxCacheExecutor auxCache, GlobalHub globalHub, AdViewParams environment) {
    if (config == null || cacheManager == null || timeSource == null || auxCache == null || globalHub == null || environment == null) {
      throw new NullPointerException();
    }

    this.config = config;
    this.systemRef = new AtomicReference<>();
    this.cacheManager = cacheManager ;
    this.timeSource = timeSource;
    this.auxCache = auxCache;
    this.globalHub = globalHub;
    this.environment = environment;
  }

  public void loadAd(Ad2 ad, String slotId, final SlotParams slotParams, final AdType adFormat, final AdLoadSuccessCallback callback, final LoadErrorCallback error) {
    if (ad == null || slotParams == null || adFormat == null || callback == null || error == null) {
      throw new NullPointerException();
    }

    String expectedFormatKey = slotParams.slotConfig.formatKey;
    FormatConfig formatConfig = null;
    if (expectedFormatKey != null){
      // Searching from the end means the last ref with a matching key wins. For refs [x→1, x→2]
      // with key x, config id 2 is used.
      ListIterator<AdFormatRef> listIterator = ad.formatRefs.listIterator(ad.formatRefs.size());
      AdFormatRef adFormatRef = null;
      while (listIterator.hasPrevious()) {
        AdFormatRef afr = listIterator.previous();
        if (expectedFormatKey.equals(afr.key)) {
          adFormatRef = afr;
          break;
        }
      }
      if (adFormatRef != null) {
        // predicateを満たすformat configを取得
        int formatConfigId = adFormatRef.formatConfigId;
        // The first config whose id matches is taken.
        for (FormatConfig fc : ad.formatConfigs) {
          if (formatConfigId == fc.id) {
            formatConfig = fc;
            break;
          }
        }
      }
    }

  // formatConfig is null when the slot has no format key, when no ref matches, or when no config
  // has the id. All three cases give the same error code.
  if (formatConfig==null){
      error.onError(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_CONFIG_FROM_AD_TOKEN ));
      return;
    }

    // The ordinal decides the check. Ordinals 0 and 1 need a custom layout config, 2 and 3 need a
    // fullscreen config, and any other ordinal throws, so reordering the AdType constants changes
    // the checks.
    switch (adFormat.ordinal()) {
      case 0:
      case 1:
        if (formatConfig.customLayoutConfig == null) {
          error.onError(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_CUSTOM_LAYOUT_CONFIG));
          return;
        }
        break;
      case 2:
      case 3:
        if (formatConfig.fullscreenConfig == null) {
          error.onError(new ErrorInfo(ErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_FULLSCREEN_CONFIG));
          return;
        }
        break;
      default:
        throw new IllegalStateException();
    }

    Result<PlayerType> playerType = getPlayerType(ad);
    if (!playerType.success) {
      // getClass() throws NullPointerException when a failed result carries no error, so the error
      // callback never receives null.
      playerType.error.getClass();
      error.onError(playerType.error);
      return;
    }

    DownloadedKeysUpdater cacheManager = this.cacheManager;
    CacheEntryMap cacheMap;
    // This is the monitor DownloadedKeysUpdater.onGlobalEvent holds, so the new map is either
    // fully registered or not seen by it.
    synchronized (cacheManager) {
      List<AdIdentifier> cacheKeys = ad.cacheKeys;
      cacheMap = new CacheEntryMap(cacheManager.storage.getEntries(cacheKeys));
      // The map is held weakly. It stays registered only while the AdContext or another holder
      // keeps it reachable.
      cacheManager.registry.references.add(new WeakReference<>(cacheMap));
    }
    AdContext adContext = new AdContext(ad, slotId, slotParams, formatConfig, adFormat, cacheMap, this.environment, playerType.value);

    AuxCacheExecutor auxCache = this.auxCache;
    // The aux cache task runs later on its own handler and does not take part in the success or
    // timeout decision below.
    auxCache.handler.post(new AuxCacheTask(auxCache, adContext));

    // With no preload-required keys, the success callback runs immediately on this thread, before
    // loadAd returns.
    CacheWaiter.waitForCaches(timeSource, ad.cacheKeys, adContext.cacheHolder, () -> dispatchLoaded(callback, adContext), errorInfo -> dispatchError(error, errorInfo));
  }

  public AdRequest createRequest(AdSlotConfig slot) {
    if (slot == null) throw new NullPointerException();
    // Every call makes a new random request id. The app id is validated by AdRequest but not
    // stored there.
    return new AdRequest(Objects.requireNonNull(UUID.randomUUID().toString()), this.config.appId, slot.slotId, slot.getMediationInfo() );
  }

  public AdRequest createRequestForSlot(String slot) {
    if (slot == null) throw new NullPointerException();
    return new AdRequest(Objects.requireNonNull(UUID.randomUUID().toString()), this.config.appId, slot, null);
  }

  public static Result<PlayerType> getPlayerType(Ad2 ad) {
    PlayerType playerType;
    switch (ad.creativeType) {
      case MOVIE:
        // A MOVIE creative uses the full-cache player only in FULL_CACHE_PLAYER mode and streams
        // otherwise.
        playerType = (ad.playerMode == PlayerMode.FULL_CACHE_PLAYER) ? PlayerType.FULL_CACHE_PLAYER : PlayerType.STREAMING_PLAYER;
        break;
      case LANDING:
        playerType = PlayerType.NOT_MOVIE;
        break;
      default:
        // Any creative type other than MOVIE or LANDING fails, with its value included in the
        // message.
        return new Result<>(false,
                new ErrorInfo(
                        ErrorCode.LOAD_AD_ERROR_UNEXPECTED_CREATIVE_TYPE,
                        "CreativeType: " + ad.creativeType.value,
                        null),
                null);
    }
    return new Result<>(true, null, playerType);
  }

  public static void dispatchLoaded(final AdLoadSuccessCallback callback, final AdContext adContext) {
    callback.onLoaded(adContext);
  }

  public static void dispatchError(final LoadErrorCallback callback, final ErrorInfo error) {
    if (error == null) throw new NullPointerException();
    callback.onError(error);
  }

  @Override
  public void onGlobalEvent(GlobalEvent e) {
    if (e == null) throw new NullPointerException();
    // Each event overwrites the stored value, so only the latest system info is kept.
    this.systemRef.set(e.systemInfo);
  }
}
