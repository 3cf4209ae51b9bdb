/*
 * Root frame of an ad layout that builds an AdLayoutHost around itself; attachAds and onLayout
 * work through the host's state. attachAds chooses a landscape or portrait background image from
 * the current size, then puts the custom layout view on top at zero size. onLayout later gives
 * that view its real size and switches its layout config when the orientation flips. Errors during
 * the layout update are logged as fatal instead of being thrown.
 */
package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Objects;

import com.elvovia.ad.internal.AdViewParams;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.fullscreen.FullscreenController;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.layouter.AdLayoutHost;
import com.elvovia.ad.internal.layouter.LayoutCallbacks2;
import com.elvovia.ad.internal.layouter.LayoutConfigs;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;
import com.elvovia.ad.internal.viewability.ViewabilityTracker;

public final class AdLayoutView extends FrameLayout {
    public final AdLayoutHost layouter;
    private static final String LOG_TAG = AdLayoutView.class.toString();

    public AdLayoutView(
            Activity activity,
            AdViewParams params,
            AdInstanceListeners adInstance,
            AdViewSource source,
            AdContext adContext,
            LayoutConfigs layoutConfigs,
            FullscreenController fullscreenController,
            ViewabilityTracker viewability,
            LayoutCallbacks2 callbacks
    ) {
        super(activity);

        this.layouter = new AdLayoutHost(
            this,
            activity,
            params,
            adInstance,
            source,
            adContext,
            layoutConfigs,
            fullscreenController,
            viewability,
            callbacks
        );
    }

    /**
     * Orientation comes from layoutView's current size, so if it has not been laid out yet it
     * reads 0 by 0 and takes the portrait branch.
     */
    public final void attachAds() {
        AdLayoutHost host = this.layouter;
        host.customLayoutView.layouter.attach();

        int width = host.layoutView.getWidth();
        int height = host.layoutView.getHeight();
        LayoutConfigs configs = host.layoutConfigs;

        // Only a strictly wider view counts as landscape, so a 500 by 500 view takes the portrait
        // branch.
        if (width > height) {
            // If the matching image config is null, no background view is added and adContentView
            // keeps its previous value.
            if (configs.landscapeAd != null) {
                host.adContentView = AdContentView.create(
                        host.context,
                        host.cacheLoader,
                        Objects.requireNonNull(configs.landscapeAd),
                        null
                );
                host.layoutView.addView(
                        host.adContentView,
                        new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT,
                                Gravity.CENTER
                        )
                );
                // CENTER_CROP fills the whole frame while keeping the image's aspect ratio,
                // cropping whatever overflows.
                host.adContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (configs.portraitAd != null) {
            host.adContentView = AdContentView.create(
                    host.context,
                    host.cacheLoader,
                    Objects.requireNonNull(configs.portraitAd),
                    null
            );
            host.layoutView.addView(
                    host.adContentView,
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                    )
            );
            host.adContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Added last so it draws above the background image. Its 0 by 0 params are replaced in
        // onLayout through createLayoutParams.
        host.layoutView.addView(
                host.customLayoutView,
                new FrameLayout.LayoutParams(0, 0, Gravity.CENTER)
        );
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Work is done only when size or position really changed, so repeated layout passes do not
        // rebuild the custom layout.
        if (changed) {
            AdLayoutHost host = this.layouter;
            int width = right - left;
            int height = bottom - top;

            try {
                CustomLayoutConfig currentLayout = host.customLayoutView.getCustomLayoutConfig();
                LayoutConfigs configs = host.layoutConfigs;
                // Uses the same strict width > height rule as attachAds, so the background image
                // and the layout config agree on orientation.
                final CustomLayoutConfig newLayout = width > height ?
                        configs.landscapeLayout :
                        configs.portraitLayout;

                // Compares by reference, so updateLayout runs only when a different config object
                // applies, for example after rotating from portrait to landscape.
                if (currentLayout != newLayout) {
                    // The orientation changed. Recompute the position of the custom layout
                    host.customLayoutView.layouter.updateLayout(newLayout);
                }

                // Params and width are applied on every change, even within one orientation, so a
                // resize without rotation still reflows the custom layout.
                host.customLayoutView.setLayoutParams(host.createLayoutParams(width, height));
                host.applyLayoutWidth(width);
            } catch (Throwable t) {
                // Failures are reported and swallowed so the layout pass still finishes;
                // super.onLayout has already run by this point.
                host.errorLogger.dispatchLog(
                        new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(t)))
                );
            }
        }
    }

}
