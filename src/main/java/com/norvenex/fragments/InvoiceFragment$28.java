/*
 * Empty group expand listener for the category list; expanding a group changes no fragment state.
 */
package com.norvenex.fragments;

import android.widget.ExpandableListView;

class InvoiceFragment$28 implements ExpandableListView.OnGroupExpandListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$28(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onGroupExpand(int groupPosition) {
    }
}
