/*
 * Group click handler for the expandable category list. It returns focus to the barcode field, and
 * on the first click it swaps the extra list for the product recycler view. It then loads codes
 * for the tapped category the same way the plain list does. In portrait, a category with no
 * subcategories also closes the list; the header is then relabeled, the goods refreshed and the
 * group marked checked.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import dranetia.shreyans.R;

class InvoiceFragment$27 implements ExpandableListView.OnGroupClickListener {
    final /* synthetic */ InvoiceFragment this$0;
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$27(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public boolean onGroupClick(ExpandableListView expandableListView, View clickedView, int groupPosition, long groupId) {
        if (this.this$0.etBarcode != null && !this.this$0.etBarcode.isFocused()) {
            this.this$0.etBarcode.requestFocus();
        }
        // When fistClick is 1, this shows the recycler view, hides extraList and resets
        // function_type, then sets fistClick to 0 so later clicks skip this step.
        if (this.this$0.fistClick == 1) {
            this.this$0.recyclerView.setVisibility(0);
            this.this$0.extraList.setVisibility(8);
            this.this$0.fistClick = 0;
            this.this$0.function_type = 0;
        }
        // Any exception below is swallowed, and the click still returns false.
        try {
            this.this$0.pCategory = (String) this.this$0.categoryListArray.get(groupPosition);
            if (this.this$0.pCategory.equals("All")) {
                this.this$0.getCodeList();
            } else if (this.this$0.pCategory.equals("FAVORITES")) {
                this.this$0.getfavoriteCodeList();
            } else if (this.this$0.pCategory.equals("MODIFIER")) {
                this.this$0.getAddonsList();
            } else {
                this.this$0.getCodeList(this.this$0.pCategory);
            }
            // An empty subcategory list closes the category list only in portrait. A category
            // absent from listSubCat makes get return null, and the resulting exception is
            // swallowed by the catch.
            if (this.this$0.activity.getResources().getConfiguration().orientation == 1 && this.this$0.listSubCat.get(this.this$0.categoryListArray.get(groupPosition)).size() == 0) {
                this.this$0.expCatListView.setVisibility(8);
                this.this$0.pagerWraper.setVisibility(0);
                this.this$0.is_expand_more = false;
                this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
            }
            this.this$0.tvMore.setText(this.this$0.pCategory);
            this.this$0.refreshGoodList();
            // Converts the group position to a flat index, because setItemChecked counts the
            // visible child rows too.
            int index = expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
            expandableListView.setItemChecked(index, true);
        } catch (Exception e) {
        }
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
