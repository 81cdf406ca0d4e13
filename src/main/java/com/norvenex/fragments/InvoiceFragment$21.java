/*
 * Opens the clear-records quick action menu anchored to the tapped view, then sets its animation
 * style.
 */
package com.norvenex.fragments;

import android.view.View;

class InvoiceFragment$21 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$21(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onClick(View v) {
        this.this$0.quickActionClear.show(v);
        this.this$0.quickActionClear.setAnimStyle(4);
    }
}
