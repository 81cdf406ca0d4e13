/*
 * Child click listener for the app message list that does nothing and returns false, leaving the
 * click to the list's default handling.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class InvoiceFragment$32$5 implements ExpandableListView.OnChildClickListener {
    final /* synthetic */ InvoiceFragment$32 this$1;

    InvoiceFragment$32$5(InvoiceFragment$32 outer) {
        this.this$1 = outer;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
