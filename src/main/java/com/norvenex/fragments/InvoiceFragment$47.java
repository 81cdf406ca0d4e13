/*
 * Backspace key for the focused AppCompatEditText in the fragment's activity: it removes the
 * character just before the selection start.
 */
package com.norvenex.fragments;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

class InvoiceFragment$47 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$47(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        View focusedView = this.this$0.activity.getWindow().getCurrentFocus();
        if (focusedView != null && focusedView.getClass() == AppCompatEditText.class) {
            EditText et = (EditText) this.this$0.activity.getCurrentFocus();
            Editable editable = et.getText();
            int cursorPos = et.getSelectionStart();
            // At position 0 there is nothing before the cursor, so nothing is deleted; "123" with
            // the cursor at 2 becomes "13".
            if (cursorPos > 0) {
                editable.delete(cursorPos - 1, cursorPos);
            }
        }
    }
}
