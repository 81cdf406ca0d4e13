/*
 * Handles a tap in the plain category list. It stores the picked category and loads the matching
 * product codes. It then closes the list back to the product pager, labels the header with the
 * category name and refreshes the goods list.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$26 implements AdapterView.OnItemClickListener {
    final /* synthetic */ InvoiceFragment this$0;
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$26(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes categoryListArray directly, so the list must show categories in that
        // same order.
        this.this$0.pCategory = (String) this.this$0.categoryListArray.get(position);
        // All, FAVORITES and MODIFIER each have their own loader; any other name loads codes
        // filtered by that name, e.g. picking "Drinks" calls getCodeList("Drinks").
        if (this.this$0.pCategory.equals("All")) {
            this.this$0.getCodeList();
        } else if (this.this$0.pCategory.equals("FAVORITES")) {
            this.this$0.getfavoriteCodeList();
        } else if (this.this$0.pCategory.equals("MODIFIER")) {
            this.this$0.getAddonsList();
        } else {
            this.this$0.getCodeList(this.this$0.pCategory);
        }
        this.this$0.catList.setVisibility(8);
        this.this$0.pagerWraper.setVisibility(0);
        this.this$0.is_expand_more = false;
        this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
        // The clear button comes back only for an online customer with NORMAL stock, Img_Menu
        // input and demo products present.
        if (this.this$0.online_app_customer == 1 && this.this$0.stock_maintain.equals("NORMAL") && this.this$0.invInputMode.equals("Img_Menu") && this.this$0.database.getDemoProductCount() > 0) {
            ((MainActivity) this.this$0.activity).visibleFab(false);
            ((MainActivity) this.this$0.activity).visibleClearFab(true);
        }
        this.this$0.tvMore.setText(this.this$0.pCategory);
        // Runs last so the refreshed goods list uses the codes just loaded and the new category.
        this.this$0.refreshGoodList();
    }
}
