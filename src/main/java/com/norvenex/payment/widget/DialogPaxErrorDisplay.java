/*
 * Builds an error dialog that cannot be dismissed by other means. Its Retry button hands control
 * to the subclass's retry(), and its Cancel button just closes it.
 */
package com.norvenex.payment.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dranetia.shreyans.R;

/**
 * Shows why a terminal payment failed, with the terminal's code, and offers to try again.
 */
public abstract class DialogPaxErrorDisplay extends AlertDialog {

    public DialogPaxErrorDisplay(Context context, String title, String code, String message, int retryCount) {
        super(context);
        setTitle(title);
        // A null or empty code shows the message alone; code "E1" with message "Timeout" shows
        // "E1: Timeout".
        setMessage(code == null || code.isEmpty() ? message : code + ": " + message);
        // Back and outside taps do nothing, so the user must pick Retry or Cancel.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.data_saved_failed_dialog_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                retry();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public abstract void retry();
}
