/*
 * Draws a circular progress indicator: a filled oval, a track arc for the part still to go and a
 * progress arc for the part done. All three use bounds inset 5 px from each edge. progress comes
 * from layout-state updates, where 1 means a full circle, and every update or resize triggers a
 * redraw.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.util.Objects;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutStyle;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.layouter.LayoutListener;
import com.elvovia.ad.internal.layouter.LayoutState;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;

public final class ProgressCircleView extends View implements LayoutListener {
    public float progress;
    public RectF bounds;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final Paint fillPaint;
    public final AdInstanceListeners errorLogger;

    public ProgressCircleView(Context context, CustomLayoutStyle style, AdInstanceListeners errorLogger) {
        super(context);

        this.errorLogger = errorLogger;

        this.trackPaint = new Paint();
        this.trackPaint.setColor(ColorParser.parseColor(style.trackColor));
        this.trackPaint.setStyle(Paint.Style.STROKE);

        this.progressPaint = new Paint();
        this.progressPaint.setColor(ColorParser.parseColor(style.progressColor));
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(5.0f);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(ColorParser.parseColor(style.fillColor));

        // Width and height are 0 during construction, so bounds starts inverted at 5,5 to -5,-5
        // until onSizeChanged replaces it.
        this.bounds = new RectF(5.0f, 5.0f, getWidth() - 5.0f, getHeight() - 5.0f);
        this.progress = 0.0f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            // A 100 by 100 view gets the rectangle 5,5 to 95,95, which keeps the 5 px progress
            // stroke from being clipped at the edges.
            this.bounds = new RectF(5.0F, 5.0F, w - 5.0F, h - 5.0F);
            invalidate();
        } catch (Throwable t) {
            this.errorLogger.dispatchLog(
                    new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(t)))
            );
        }
    }

    @Override
    public final void onLayoutStateChanged(LayoutState state) {
        // Only the fraction is kept; the drawing happens in onDraw after invalidate.
        this.progress = state.progress;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.bounds, this.fillPaint);
        // The track starts at 270 degrees, the top, and sweeps counter-clockwise over the
        // remaining share. At progress 0.25 the sweep is -270 degrees, ending at three o'clock
        // where the progress arc ends.
        canvas.drawArc(this.bounds, 270.0F, -(360f - (this.progress * 360f)), false, this.trackPaint);
        // -90 degrees is also the top, and the arc sweeps clockwise. For example, 0.25 draws a
        // quarter circle from twelve to three o'clock.
        canvas.drawArc(this.bounds, -90F, this.progress * 360f, false, this.progressPaint);
    }
}
