/*
 * Builds and shows an alert dialog on the captured activity when run, so a message can be posted
 * to the UI thread as a task.
 */
package unnamed;

import android.app.AlertDialog;

/**
 * Shows a message in an alert with an OK button.
 */
public final class UiRunnable implements Runnable {
    private final ActivityBase activity;
    private final String message;

    public UiRunnable(ActivityBase activity, String message, byte kind) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The OK button has a null listener, so tapping it just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
