/*
 * Empty group collapse listener for the app message list; collapsing a message changes no state.
 */
package com.norvenex.fragments;

import android.widget.ExpandableListView;

class InvoiceFragment$32$4 implements ExpandableListView.OnGroupCollapseListener {
    final /* synthetic */ InvoiceFragment$32 this$1;

    InvoiceFragment$32$4(InvoiceFragment$32 outer) {
        this.this$1 = outer;
    }

    public void onGroupCollapse(int groupPosition) {
    }
}
