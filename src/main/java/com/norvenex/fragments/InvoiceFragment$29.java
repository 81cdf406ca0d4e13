/*
 * Empty group collapse listener for the category list; collapsing a group changes no fragment
 * state.
 */
package com.norvenex.fragments;

import android.widget.ExpandableListView;

class InvoiceFragment$29 implements ExpandableListView.OnGroupCollapseListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$29(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onGroupCollapse(int groupPosition) {
    }
}
