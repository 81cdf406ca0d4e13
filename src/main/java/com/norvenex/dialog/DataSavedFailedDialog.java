/*
 * Not a Dialog subclass but a wrapper around AlertDialog.Builder: showAlertDialog gathers the
 * failed keys from the map and builds a non-cancelable alert. Its two buttons dismiss the alert
 * and then call the abstract retry or cancel.
 */
package com.norvenex.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import dranetia.shreyans.R;

/**
 * Tells the user that a receipt was not saved completely: lists the tables whose write failed
 * (the false entries of the result map) and offers retry or cancel.
 */
public abstract class DataSavedFailedDialog {

    private final HashMap<String, Boolean> result;
    private final Context context;

    public DataSavedFailedDialog(HashMap<String, Boolean> result, Context context) {
        this.result = result;
        this.context = context;
    }

    public void showAlertDialog() {
        StringBuilder failed = new StringBuilder();
        // A null map shows only the body text, with no table names.
        if (result != null) {
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                // A null value counts as failed, just like false. For example, {items=true,
                // payments=false, tax=null} lists payments and tax, each on a new line after the
                // body. The order follows HashMap iteration, so it is not fixed.
                if (entry.getValue() == null || !entry.getValue()) {
                    failed.append("\n").append(entry.getKey());
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.data_saved_failed_dialog_title);
        builder.setMessage(context.getString(R.string.data_saved_failed_dialog_body) + failed);
        // Non-cancelable, so the user must choose retry or cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.data_saved_failed_dialog_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                retry();
            }
        });
        builder.setNegativeButton(R.string.data_saved_failed_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancel();
            }
        });
        builder.show();
    }

    public abstract void retry();

    public abstract void cancel();
}
