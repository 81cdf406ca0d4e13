/*
 * Empty group expand listener for the app message list; expanding a message changes no state.
 */
package com.norvenex.fragments;

import android.widget.ExpandableListView;

class InvoiceFragment$32$3 implements ExpandableListView.OnGroupExpandListener {
    final /* synthetic */ InvoiceFragment$32 this$1;

    InvoiceFragment$32$3(InvoiceFragment$32 outer) {
        this.this$1 = outer;
    }

    public void onGroupExpand(int groupPosition) {
    }
}
