/*
 * Registers each instance with the host MainActivity's dialog connector on construction and
 * reports it after dismiss. The context must be a MainActivity, or the cast throws.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;

import dranetia.shreyans.MainActivity;

public class BaseDialog extends Dialog {
    private Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ((MainActivity) context).getDialogConnector().addDialog(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((MainActivity) context).getDialogConnector().onDialogDismiss(this);
    }
}
