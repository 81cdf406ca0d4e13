/*
 * Filters the item list as a search field changes, using isSearch to record whether a filter is
 * active.
 */
package com.norvenex.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class InvoiceFragment$51 implements TextWatcher {
    final InvoiceFragment this$0;

    InvoiceFragment$51(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
        // Any typed text filters by it; empty text ends the search and calls getCodeList, then
        // refreshGoodList, in that order.
        if (cs.length() != 0) {
            this.this$0.isSearch = true;
            this.this$0.getItemFilter(cs);
            return;
        }
        this.this$0.isSearch = false;
        this.this$0.getCodeList();
        this.this$0.refreshGoodList();
    }

    public void afterTextChanged(Editable editable) {
    }
}
