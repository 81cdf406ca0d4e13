/*
 * Forwards a click to the owning fragment's back method, which holds the actual navigation
 * behaviour.
 */
package com.norvenex.fragments;

import android.view.View;

class InvoiceFragment$23 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$23(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onClick(View view) {
        this.this$0.back();
    }
}
