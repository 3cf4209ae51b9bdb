/*
 * Round countdown badge: a ProgressCircleView fills the frame and a centered single-line TextView
 * shows the remaining whole seconds. Each layout-state update sets the text and forwards the state
 * to the circle. When a total duration is known, the update also rescales the text to fit the
 * widest number it may show. Text size is a fraction of the view height and is recomputed whenever
 * the view is resized.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Objects;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutStyle;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.layouter.LayoutListener;
import com.elvovia.ad.internal.layouter.LayoutState;
import com.elvovia.ad.internal.logger.ErrorFactory;
import com.elvovia.ad.internal.media_config.LogLevel;

public final class CountdownView extends FrameLayout implements LayoutListener {
    public final AdInstanceListeners errorLogger;
    public final ProgressCircleView progressView;
    public final TextView countdownText;
    /**
     * Fraction of the view height used as the text size in pixels; it is smaller for longer
     * totals, which show more digits.
     */
    public float textScale;

    public CountdownView(Context context, CustomLayoutStyle style, AdInstanceListeners errorLogger) {
        super(context);

        this.errorLogger = errorLogger;

        this.progressView = new ProgressCircleView(context, style, errorLogger);
        addView(this.progressView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        this.countdownText = new TextView(context);
        FrameLayout.LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        // The view has no size during construction, so getHeight() returns 0 and the text starts
        // at 0 px until onSizeChanged sets a real size.
        this.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHeight() * 0.8f);
        this.countdownText.setTextColor(ColorParser.parseColor(style.textColor));
        this.countdownText.setSingleLine();
        addView(this.countdownText, textLayoutParams);

        // Default scale until a state with a positive total arrives, the same value used for
        // two-digit counts.
        this.textScale = 0.65f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextSize();
    }

    public final void updateTextSize() {
        try {
            this.countdownText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getHeight() * this.textScale
            );
        } catch (Throwable t) {
            this.errorLogger.dispatchLog(
                    new ErrorFactory(LogLevel.FATAL, null, null, Objects.requireNonNull(Log.getStackTraceString(t)))
            );
        }
    }

    @Override
    public final void onLayoutStateChanged(LayoutState state) {
        // A total of 0 or less leaves the current scale unchanged, but the text and circle are
        // still updated below.
        if (state.totalMillis > 0) {
            // Set the text scale based on the maximum number of digits this text can show.
            if (state.totalMillis >= 100000) {
                // For example, 120000 ms starts at 120 and gets 0.5, 30000 ms starts at 30 and
                // gets 0.65, and 5000 ms gets 0.8.
                this.textScale = 0.5f;
            } else if (state.totalMillis >= 10000) {
                this.textScale = 0.65f;
            } else {
                this.textScale = 0.8f;
            }
            // The text is resized right away because textScale only takes effect through
            // updateTextSize.
            updateTextSize();
        }

        // Integer division truncates, so 4999 ms shows 4 and anything under 1000 ms shows 0.
        this.countdownText.setText(String.valueOf(state.remainingMillis / 1000));
        this.progressView.onLayoutStateChanged(state);
        invalidate();
    }
}
