/*
 * Child click handler for the expandable category list. It picks the tapped subcategory and loads
 * product codes for it, then closes the list in portrait. It labels the header as
 * category-subcategory and marks the child checked. It returns true on every path, so the list
 * treats the click as consumed.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import dranetia.shreyans.R;

class InvoiceFragment$30 implements ExpandableListView.OnChildClickListener {
    final /* synthetic */ InvoiceFragment this$0;
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$30(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public boolean onChildClick(ExpandableListView expandableListView, View clickedView, int groupPosition, int position_in_group, long id) {
        // A bad child index only prints the error and leaves subCategory at its previous value.
        try {
            this.this$0.subCategory = this.this$0.listSubCat.get(this.this$0.categoryListArray.get(groupPosition)).get(position_in_group);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        this.this$0.pCategory = (String) this.this$0.categoryListArray.get(groupPosition);
        try {
            // A null or empty subcategory skips the load, so the product list keeps its earlier
            // codes.
            if (!(this.this$0.subCategory == null || this.this$0.subCategory.equals(""))) {
                this.this$0.getCodeListBySubCategory(this.this$0.subCategory);
            }
            // Only portrait closes the list and shows the pager again; in landscape the list stays
            // open.
            if (this.this$0.activity.getResources().getConfiguration().orientation == 1) {
                this.this$0.expCatListView.setVisibility(8);
                this.this$0.pagerWraper.setVisibility(0);
                this.this$0.is_expand_more = false;
                this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
            }
            // Example: category "Food" with subcategory "Pizza" shows "Food-Pizza".
            this.this$0.tvMore.setText(this.this$0.pCategory + "-" + this.this$0.subCategory);
            this.this$0.refreshGoodList();
            expandableListView.setItemChecked(expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, position_in_group)), true);
            return true;
        } catch (Exception e2) {
            return true;
        }
    }
}
