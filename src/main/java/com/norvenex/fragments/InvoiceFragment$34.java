/*
 * Click listener for InvoiceFragment whose onClick is empty, so a click on its view changes
 * nothing.
 */
package com.norvenex.fragments;

import android.view.View;

class InvoiceFragment$34 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$34(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
    }
}
