/*
 * Frame that holds a custom ad layout drawn by an AdRenderer created in the constructor. On each
 * measure pass it passes new sizes to the renderer, keeping the last measure specs on the renderer
 * so unchanged specs skip that work, then measures as a normal FrameLayout. Window-focus changes
 * are written into the shared ViewabilityTracker under that tracker's own lock.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.layouter.AdRenderer;
import com.elvovia.ad.internal.layouter.LayoutCallbacks2;
import com.elvovia.ad.internal.layouter.LayoutResources;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;
import com.elvovia.ad.internal.viewability.ViewabilityTracker;

public final class CustomLayoutView extends FrameLayout {
    public final AdRenderer layouter;

    public final ViewabilityTracker viewability;

    public CustomLayoutView(
        Context context,
        AdInstanceListeners adInstance,
        AdViewSource source,
        LayoutResources layoutResources,
        AdContext adContext,
        String slotId,
        ViewabilityTracker viewability,
        CustomLayoutConfig layout,
        LayoutCallbacks2 callbacks
    ) {
        super(context);

        this.viewability = viewability;

        this.layouter = new AdRenderer(
                this,
                context,
                adInstance,
                source,
                layoutResources,
                adContext,
                slotId,
                viewability,
                layout,
                callbacks
        );
    }

    /**
     * Returns the renderer's current config; AdLayoutView compares it by reference to decide
     * whether to call updateLayout.
     */
    public CustomLayoutConfig getCustomLayoutConfig() {
        return this.layouter.layout;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdRenderer renderer = this.layouter;
        try {
            // Only re-layout when the measure specs actually changed
            if (renderer.widthMeasureSpec != widthMeasureSpec || renderer.heightMeasureSpec != heightMeasureSpec) {
                // The specs are stored before applySize runs, so if applySize throws, the same
                // specs are not retried on the next pass.
                renderer.widthMeasureSpec = widthMeasureSpec;
                renderer.heightMeasureSpec = heightMeasureSpec;
                // Only the size part of each spec is passed on. The mode is dropped, so applySize
                // cannot tell AT_MOST 300 from EXACTLY 300.
                renderer.applySize(
                        View.MeasureSpec.getSize(widthMeasureSpec),
                        View.MeasureSpec.getSize(heightMeasureSpec)
                );
            }
        } catch (Exception e) {
            // Failures are logged as fatal and swallowed so measuring still completes.
            renderer.errorLogger.dispatchLog(
                    new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(e)))
            );
        }
        // Runs even after an error, because a View must set its measured size in onMeasure or the
        // framework throws.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        ViewabilityTracker tracker = this.viewability;
        // The flag is written under the tracker's lock so other threads that synchronize on that
        // lock see the new value.
        synchronized (tracker.lock) {
            tracker.hasWindowFocus = hasWindowFocus;
        }
    }
}
