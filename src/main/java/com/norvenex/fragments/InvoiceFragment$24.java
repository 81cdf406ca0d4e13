/*
 * Focus listener for the search view. When the view gains focus, it widens the search field and
 * hides the barcode button. If the category list is open, it also closes the list and shows the
 * product pager again. Losing focus does nothing.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.TextView;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$24 implements View.OnFocusChangeListener {
    final /* synthetic */ InvoiceFragment this$0;
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$24(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // -1 is match_parent, so the focused search field fills its row.
            this.this$0.searchView.getLayoutParams().width = -1;
            this.this$0.searchView.findViewById(this.this$0.context.getResources().getIdentifier("android:id/search_plate", null, null));
            this.this$0.barCodeOpen.setVisibility(8);
            // The list-closing steps run only when the category list is expanded.
            if (this.this$0.is_expand_more) {
                this.this$0.catList.setVisibility(8);
                this.this$0.pagerWraper.setVisibility(0);
                this.this$0.is_expand_more = false;
                this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
                // The clear button is shown only for an online app customer with NORMAL stock,
                // Img_Menu input and at least one demo product; otherwise the floating buttons
                // stay as they were.
                if (this.this$0.online_app_customer == 1 && this.this$0.stock_maintain.equals("NORMAL") && this.this$0.invInputMode.equals("Img_Menu") && this.this$0.database.getDemoProductCount() > 0) {
                    ((MainActivity) this.this$0.activity).visibleFab(false);
                    ((MainActivity) this.this$0.activity).visibleClearFab(true);
                }
            }
        }
    }
}
