/*
 * Key listener that moves focus back to the fragment's barcode field on any key event, when that
 * field exists, and returns false so the key still gets its normal handling.
 */
package com.norvenex.fragments;

import android.view.KeyEvent;
import android.view.View;

class InvoiceFragment$2 implements View.OnKeyListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$2(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (this.this$0.etBarcode != null) {
            this.this$0.etBarcode.requestFocus();
        }
        return false;
    }
}
