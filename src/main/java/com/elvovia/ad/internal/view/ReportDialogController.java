/*
 * Shows the report options in a frame over the activity's content view, and finishes the activity
 * without a transition when the area around the frame is tapped.
 */
package com.elvovia.ad.internal.view;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.elvovia.ad.AdReportDialogActivity;

public final class ReportDialogController {
    public final AdReportDialogActivity activity;

    public ReportDialogController(AdReportDialogActivity activity) {
        this.activity = activity;
    }

    public final void showReportView(ReportOptionsView reportOptionsView) {
        View reportFrame = new ReportDialogFrame(this.activity, reportOptionsView);
        // Setting even a null click listener makes the frame clickable, so taps on it are consumed
        // and do not reach the root's dismiss listener.
        reportFrame.setOnClickListener(null);

        ViewGroup rootLayout = (ViewGroup) this.activity.findViewById(android.R.id.content);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Any tap on the root that misses the frame closes the activity.
        rootLayout.setOnClickListener(this::onDismissClick);
        rootLayout.addView(reportFrame);
    }

    public final void onDismissClick(View v) {
        this.closeActivity();
    }

    public final void closeActivity() {
        this.activity.finish();

        // Below API 34 a 0,0 transition is applied right after finish to suppress the exit
        // animation; newer versions skip this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
