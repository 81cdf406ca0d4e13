/*
 * Marks an app message as read when its group is tapped, by passing that message's code to
 * updateReadMSGFlag. It returns false so the group still expands or collapses.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class InvoiceFragment$32$2 implements ExpandableListView.OnGroupClickListener {
    final /* synthetic */ InvoiceFragment$32 this$1;

    InvoiceFragment$32$2(InvoiceFragment$32 outer) {
        this.this$1 = outer;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.this$1.this$0.updateReadMSGFlag(this.this$1.this$0.AppMSGArray.get(groupPosition).getCODE());
        return false;
    }
}
