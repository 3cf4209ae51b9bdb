/*
 * Touch listener that reports a tap when a finger lifts inside the view's bounds, widened by the
 * system touch slop, and passes the lift position to the callback. Only such an up event is
 * consumed; every other event returns false. Any exception is logged and treated as not handled.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Objects;

import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;

public final class TapDismissListener implements View.OnTouchListener {
    public final TouchHandler tapCallback;
    public final int touchSlop;
    public final AdInstanceListeners logger;

    public TapDismissListener(Context context, TouchHandler callback, AdInstanceListeners logger) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        tapCallback = callback;
        this.logger = logger;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            // Clamped to at least 1 so a view that has not been laid out still has a hit area.
            int width = Math.max(v.getWidth(), 1);
            int height = Math.max(v.getHeight(), 1);
            float x = event.getX();
            float y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // With a 16 px slop on a 200 by 100 view, an up at x 210 and y -10 still counts,
                // while x 217 does not.
                if (-touchSlop <= x && x <= width + touchSlop && -touchSlop <= y && y <= height + touchSlop) {
                    this.tapCallback.onTap(x, y);
                    return true;
                }
            }
            // Any event other than an in-bounds up is left to the view's own touch handling.
            return false;
        } catch (Throwable t) {
            this.logger.dispatchLog(
                    new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(t)))
            );
            return false;
        }
    }
}
