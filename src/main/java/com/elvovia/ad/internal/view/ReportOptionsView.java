/*
 * Vertical white panel with one tappable text row per report option, followed by a small spacer
 * and a bordered cancel button. Tapping a row runs that option's Runnable, and the cancel button
 * calls the supplied OnCancelListener. The whole view tree is built once in the constructor, and
 * every size given in dp goes through the converter.
 */
package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.CancellationSignal.OnCancelListener;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ReportOptionsView extends LinearLayout {
    public final PixelConverter pixelConverter;
    /**
     * Used here only as a no-argument callback, called when the cancel button is clicked.
     */
    public final OnCancelListener cancelListener;

    public ReportOptionsView(
            Activity activity,
            ArrayList<Pair<String, Runnable>> options,
            PixelConverter pixelConverter,
            OnCancelListener cancelListener
    ) {
        super(activity);

        this.pixelConverter = pixelConverter;
        this.cancelListener = cancelListener;
        // populate calls toPixels on pixelConverter, so that field must be assigned before this
        // call.
        this.populate(activity, options);
    }

    public final void populate(Activity activity, ArrayList<Pair<String, Runnable>> options) {
        // vertical list of options followed by a cancel button
        setOrientation(LinearLayout.VERTICAL);

        // Add dp padding to outer layout
        int padding = this.pixelConverter.toPixels(8);
        // All sizes pass through pixelConverter.toPixels. It is used only for unit conversion
        // in this class.
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

        // Rows follow list order; an empty list leaves only the spacer and the cancel button.
        for (final Pair<String, Runnable> option : options) {
            final String text = option.first;
            // Each lambda captures its own option, so every row runs its own Runnable.
            View.OnClickListener listener = v -> runOption(option, v);

            TextView optionText = new TextView(activity);
            // Rows get 8 dp of padding top and bottom and 16 dp left and right.
            int textPaddingVertical = this.pixelConverter.toPixels(8);
            int textPaddingHorizontal = this.pixelConverter.toPixels(16);
            optionText.setPadding(
                    textPaddingHorizontal,
                    textPaddingVertical,
                    textPaddingHorizontal,
                    textPaddingVertical
            );
            optionText.setText(text);
            optionText.setTextColor(Color.BLACK);
            optionText.setGravity(Gravity.CENTER);
            optionText.setOnClickListener(listener);
            optionText.setClickable(true);
            optionText.setFocusable(true);
            ShapeDrawable background = new ShapeDrawable(new RectShape());
            background.getPaint().setColor(Color.WHITE);
            // Light-gray ripple over a white rectangle. With a null mask, the ripple is clipped to
            // the content drawable.
            RippleDrawable rippleDrawable = new RippleDrawable(
                    ColorStateList.valueOf(Color.LTGRAY),
                    background,
                    null
            );
            optionText.setBackground(rippleDrawable);
            addView(optionText);
        }

        View spacerView = new View(activity);
        // A full-width strip 5 dp tall separates the last option from the cancel button.
        spacerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                this.pixelConverter.toPixels(5)
        ));
        addView(spacerView);

        // The label is the platform's localized cancel string.
        final String cancelText = activity.getString(android.R.string.cancel);
        View.OnClickListener cancelListener = this::onCancelClick;

        Button cancelButton = new Button(activity);
        cancelButton.setText(cancelText);
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setOnClickListener(cancelListener);

        // Remove the default button animator and elevation
        cancelButton.setStateListAnimator(null);
        cancelButton.setElevation(0.0F);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        // 8 dp rounded corners and a 2 dp light-gray border; the int pixel value is widened to the
        // float radius.
        drawable.setCornerRadius(this.pixelConverter.toPixels(8));
        drawable.setStroke(this.pixelConverter.toPixels(2), Color.LTGRAY);

        RippleDrawable cancelDrawable = new RippleDrawable(
                ColorStateList.valueOf(Color.LTGRAY),
                drawable,
                null
        );
        cancelButton.setBackground(cancelDrawable);

        addView(cancelButton);
    }

    /**
     * Static so each row's lambda keeps only its option. With a raw Pair the second value must be
     * cast, which throws ClassCastException if it is not a Runnable.
     */
    public static void runOption(Pair option, View v) {
        Runnable action = (Runnable) option.second;
        action.run();
    }

    public final void onCancelClick(View v) {
        this.cancelListener.onCancel();
    }
}
