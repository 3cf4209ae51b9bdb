/*
 * Listener for AppLovin MAX ad views whose type byte picks which ad slot of the shared MaxManager
 * it serves. Type 0 manages the banner view; every other type manages the MREC view's loading,
 * ready, showing and retry state. Load failures on the MREC slot reset its flags and schedule a
 * retry through the manager's handler, and a failed MREC display hides the view and posts a
 * delayed task. Successful loads either show the banner or mark the MREC as ready while keeping it
 * hidden.
 */
package unnamed;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import seltetec.FvApp;
import seltetec.ads.MaxManager;

public final class MaxAdViewListener implements MaxAdViewAdListener {
   /**
    * Chooses the slot: 0 for the banner, any other value for the MREC.
    */
   public final byte type;
   public final MaxManager manager;

   public MaxAdViewListener(MaxManager manager, byte type) {
      this.type = type;
      this.manager = manager;
   }

   public final void handleError(MaxAd ad, MaxError error) {
   }

   @Override
   public final void onAdClicked(MaxAd ad) {
   }

   @Override
   public final void onAdCollapsed(MaxAd ad) {
   }

   @Override
   public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
      // Only type 1 reacts to a display failure; type 0 and all other values ignore it.
      switch (this.type) {
         case 0:
         default:
            break;
         case 1:
            error.getCode();
            error.getMessage();
            FvApp app = FvApp.instance;
            MaxManager maxManager = this.manager;
            // The showing flag is cleared and the view hidden before the retry,
            // so the retry sees no ad on screen.
            maxManager.mrecShowing = false;
            View view = maxManager.mrecView;
            if (view != null) {
               view.setVisibility(View.GONE);
            }

            // The follow-up task runs on the manager's handler one second (1000 ms) after the
            // failure.
            this.manager.mainHandler2.postDelayed(new ListenerRunnable(this, (byte)0), 1000L);
      }

   }

   @Override
   public final void onAdDisplayed(MaxAd ad) {
   }

   @Override
   public final void onAdExpanded(MaxAd ad) {
   }

   @Override
   public final void onAdHidden(MaxAd ad) {
   }

   @Override
   public final void onAdLoadFailed(String adUnitId, MaxError error) {
      // For the banner, a failed load is only described; no flags change and no retry is
      // scheduled.
      switch (this.type) {
         case 0:
            error.getCode();
            error.getMessage();
            MaxManager.describeWaterfall(error);
            FvApp app = FvApp.instance;
            break;
         default:
            this.manager.mrecLoading = false;
            MaxManager maxManager = this.manager;
            maxManager.mrecReady = false;
            // Retries are counted and scheduled only while no MREC is on screen, so a failed
            // refresh does not replace a visible ad.
            if (!maxManager.mrecShowing) {
               ++maxManager.mrecRetryCount;
               this.manager.mainHandler2.post(new TaskRunnable(this, error, (byte)23));
            }
      }

   }

   @Override
   public final void onAdLoaded(MaxAd ad) {
      byte kind = this.type;
      MaxManager maxManager = this.manager;
      switch (kind) {
         case 0:
            // Ignored once the manager is destroyed or the banner view is gone.
            if (!maxManager.destroyed && maxManager.bannerView2 != null) {
               maxManager.bannerShownAt = System.currentTimeMillis();
               // Outside debug mode the manager's onResume decides whether to show; in debug mode
               // the banner is shown at once.
               if (!BaseAdController.debugMode) {
                  maxManager.onResume();
               } else {
                  maxManager.bannerShowing = true;
                  maxManager.bannerView2.setVisibility(View.VISIBLE);
               }

               ad.getNetworkName();
               ad.getRevenue();
               FvApp app = FvApp.instance;
            }

            return;
         default:
            maxManager.mrecLoading = false;
            // A loaded MREC is accepted only when nothing is showing; its revenue becomes the
            // shared threshold and is recorded scaled by 1000, so 0.0025 is logged as 2.5.
            if (!maxManager.destroyed && !maxManager.mrecShowing) {
               BaseAdController.ecpmThresholdB = ad.getRevenue();
               AppUtils.recordValue("ecpm_max_mrec", 3, BaseAdController.ecpmThresholdB * 1000.0);
               ad.getNetworkName();
               FvApp app = FvApp.instance;
               // The MREC stays hidden with auto refresh stopped until it is shown later; clearing
               // the retry count and setting ready mark it as available.
               maxManager.mrecView.setVisibility(View.GONE);
               maxManager.mrecView.stopAutoRefresh();
               maxManager.mrecRetryCount = 0;
               maxManager.mrecReady = true;
            }

            return;
      }
   }
}
