/*
 * Toggles the category list open or closed on the header click. It tracks the state in
 * is_expand_more and flips the arrow icon to match. Closing the list brings the product pager
 * back, and opening it hides the pager.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.TextView;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$31 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$31(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public void onClick(View view) {
        // true means the list is open, so this branch closes it and returns before the opening
        // code below.
        if (this.this$0.is_expand_more) {
            this.this$0.catList.setVisibility(8);
            this.this$0.pagerWraper.setVisibility(0);
            this.this$0.is_expand_more = false;
            this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
            // For an online customer with NORMAL stock, Img_Menu input and demo products, the
            // clear button comes back once the list closes.
            if (this.this$0.online_app_customer == 1 && this.this$0.stock_maintain.equals("NORMAL") && this.this$0.invInputMode.equals("Img_Menu") && this.this$0.database.getDemoProductCount() > 0) {
                ((MainActivity) this.this$0.activity).visibleFab(false);
                ((MainActivity) this.this$0.activity).visibleClearFab(true);
                return;
            }
            return;
        }
        this.this$0.catList.setVisibility(0);
        this.this$0.pagerWraper.setVisibility(8);
        this.this$0.is_expand_more = true;
        this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_up));
        // Same condition as above, but opening the list hides both floating buttons.
        if (this.this$0.online_app_customer == 1 && this.this$0.stock_maintain.equals("NORMAL") && this.this$0.invInputMode.equals("Img_Menu") && this.this$0.database.getDemoProductCount() > 0) {
            ((MainActivity) this.this$0.activity).visibleFab(false);
            ((MainActivity) this.this$0.activity).visibleClearFab(false);
        }
    }
}
