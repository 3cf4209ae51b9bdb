/*
 * Checks how ReportOptionsView lays out a list of labelled options and a cancel action, and which
 * callbacks each click runs.
 */
package com.elvovia.ad.internal.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportOptionsViewTest {
    @Test
    public void rowsRunTheirOwnOptionAndCancelOnlyForwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        ArrayList<Pair<String, Runnable>> options = new ArrayList<>();
        options.add(new Pair<>("Offensive", () -> calls.append("offensive ")));
        options.add(new Pair<>("Misleading", () -> calls.append("misleading ")));
        // The dp converter doubles its input, and the padding check of 16 below depends on that.
        ReportOptionsView view = new ReportOptionsView(activity, options, dp -> dp * 2, () -> calls.append("cancel"));

        // Two option rows plus two more children, where the child at index 3 is the one clicked as
        // cancel.
        assertEquals(4, view.getChildCount());
        assertEquals(16, view.getPaddingTop());
        assertEquals("Misleading", ((TextView) view.getChildAt(1)).getText().toString());
        // Clicking the second row runs only its own runnable, and cancel only appends "cancel".
        view.getChildAt(1).performClick();
        view.getChildAt(3).performClick();
        assertEquals("misleading cancel", calls.toString());
    }
}
