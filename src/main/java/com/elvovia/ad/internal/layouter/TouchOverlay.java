/*
 * Overlay frame that steals a touch from its child views whenever it lands on a visible tap area,
 * so the overlay's own touch listener handles it instead.
 */
package com.elvovia.ad.internal.layouter;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;

import java.util.Objects;

public final class TouchOverlay extends FrameLayout {
    public final AdRenderer renderer;

    public TouchOverlay(AdRenderer rendererArg, Context context) {
        super(context);
        this.renderer = rendererArg;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            if (renderer.findTappedElement(motionEvent.getX(), motionEvent.getY()) != null) {
                return true;
            }
        } catch (Exception e) {
            // Any hit-test exception is logged at FATAL level with its stack trace, and the touch
            // is left to the child views.
            renderer.adInstance.dispatchLog(new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(e))));
        }
        return false;
    }
}
