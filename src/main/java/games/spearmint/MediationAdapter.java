/*
 * Acts as an AppLovin MAX custom network adapter that never supplies an ad. Initialization
 * completes at once, and every ad view, native, interstitial and rewarded load ends by reporting
 * NO_FILL to its listener. Before that report, MREC ad view loads and native loads whose placement
 * id contains "mrec" read a positive "floor_price" custom parameter. The lowest such value seen is
 * kept in process-wide static fields, one per load path, which outlive any single adapter
 * instance.
 */
package games.spearmint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;

public class MediationAdapter
  extends MediationAdapterBase
  implements MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter, MaxNativeAdAdapter
{
  public static final String CREATIVE_ID = "studio.example";
  private static final String ADAPTER_VERSION = "0.0.3";
  /**
   * Lowest positive floor price seen on MREC ad view loads; 0 means none has been recorded yet,
   * because a stored value not above 0 is replaced by the next positive floor.
   */
  public static double s_MrecPrice;
  /**
   * Kept by the same rule as s_MrecPrice, but fed only by native loads.
   */
  public static double s_NativeMrecPrice;
  public static double s_NativeMrecFinalPrice;
  
  public MediationAdapter(AppLovinSdk sdk)
  {
    super(sdk);
  }
  
  /**
   * Reports success without reading the parameters, so MAX treats this network as ready
   * immediately.
   */
  public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener listener)
  {
    listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
  }
  
  public String getSdkVersion()
  {
    return "0.0.3";
  }
  
  public String getAdapterVersion()
  {
    return ADAPTER_VERSION;
  }
  
  public void onDestroy() {}
  
  public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener)
  {
    // Only the MREC format feeds s_MrecPrice; banners and other view formats go straight to the
    // NO_FILL report.
    if (adFormat == MaxAdFormat.MREC)
    {
      String thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
      // The match is case-sensitive, so a placement id such as "MREC_home" is not counted.
      if ((!TextUtils.isEmpty(thirdPartyAdPlacementId)) && (thirdPartyAdPlacementId.contains("mrec")))
      {
        Bundle customParameters = parameters.getCustomParameters();
        if (customParameters != null)
        {
          if (customParameters.containsKey("floor_price"))
          {
            // Bundle.getDouble yields the 0.0 default when the value is stored as another type,
            // such as a string, and the positive check below then drops it.
            double floorPrice = customParameters.getDouble("floor_price", 0.0D);
            if (floorPrice > 0.0D) {
              // Keeps the minimum: starting from 0, floors of 1.5, 2.0 and 0.8 leave s_MrecPrice
              // at 1.5, then still 1.5, then 0.8.
              if (s_MrecPrice <= 0.0D)
              {
                s_MrecPrice = floorPrice;
              }
              else if (floorPrice < s_MrecPrice)
              {
                s_MrecPrice = floorPrice;
              }
            }
          }
        }
      }
    }
    // Reached on every path, so this adapter never fills; recording the price is its only effect.
    listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
  }
  
  public void loadNativeAd(MaxAdapterResponseParameters parameters, Activity activity, MaxNativeAdAdapterListener listener)
  {
    String thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
    // Unlike the ad view path, no format check is made here: any native load with an "mrec"
    // placement id counts.
    if ((!TextUtils.isEmpty(thirdPartyAdPlacementId)) && (thirdPartyAdPlacementId.contains("mrec")))
    {
      Bundle customParameters = parameters.getCustomParameters();
      if (customParameters != null)
      {
        if (customParameters.containsKey("floor_price"))
        {
          double floorPrice = customParameters.getDouble("floor_price", 0.0D);
          if (floorPrice > 0.0D) {
            // Same minimum rule as for s_MrecPrice, kept in a separate field so the two paths
            // never mix.
            if (s_NativeMrecPrice <= 0.0D)
            {
              s_NativeMrecPrice = floorPrice;
            }
            else if (floorPrice < s_NativeMrecPrice)
            {
              s_NativeMrecPrice = floorPrice;
            }
          }
        }
      }
    }
    listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
  }
  
  public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener)
  {
    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
  }
  
  public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener)
  {
    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
  }
  
  public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {}
  
  public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {}
}
