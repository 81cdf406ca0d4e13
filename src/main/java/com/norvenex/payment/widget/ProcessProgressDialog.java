/*
 * Builds, but does not show, a progress dialog that reports a user cancel to a callback.
 */
package com.norvenex.payment.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The progress dialog shown while a terminal job runs.
 */
public class ProcessProgressDialog {

    public interface OnSetListener {
        /**
         * Only the cancel path calls it, always with isProceed false and isCancel true.
         */
        void onSetListener(ProgressDialog dialog, boolean isProceed, boolean isCancel);
    }

    /**
     * The listener hears when the user cancels the dialog (isCancel true).
     */
    public static ProgressDialog createDialog(Context context, String message, boolean indeterminate, boolean cancelable, final OnSetListener listener) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // Fires on cancel, not on dismiss(); with cancelable true the listener must not be null.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onSetListener(dialog, false, true);
            }
        });
        return dialog;
    }
}
