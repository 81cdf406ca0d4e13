/*
 * Contract for reporting dialogs that are added and dismissed.
 */
package com.norvenex.dialog;

import android.app.Dialog;

public interface DialogsConnectorInterface {

    void onDialogDismiss(Dialog dialog);

    void addDialog(Dialog dialog);
}
