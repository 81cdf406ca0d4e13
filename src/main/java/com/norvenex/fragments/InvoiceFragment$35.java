/*
 * On-screen key that types "1" into whichever AppCompatEditText holds focus in the fragment's
 * activity window.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

class InvoiceFragment$35 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$35(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        View focusedView = this.this$0.activity.getWindow().getCurrentFocus();
        // The exact class match skips subclasses and any other focused view, so nothing is typed
        // there.
        if (focusedView != null && focusedView.getClass() == AppCompatEditText.class) {
            EditText et = (EditText) this.this$0.activity.getCurrentFocus();
            et.getText().insert(et.getSelectionStart(), "1");
        }
    }
}
