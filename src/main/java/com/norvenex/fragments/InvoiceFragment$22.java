/*
 * Click handler that switches the invoice screen from product browsing to the cart view. It runs
 * only while the activity-wide isInBucket flag is false and current_img is above zero, and it sets
 * that flag, so later taps do nothing while the flag stays true. Both branches hide the pager,
 * spinner, category list and floating buttons, and show the item list and back control. The
 * barcode branch also hides the barcode view first. The handler ends by recomputing the receipt
 * total.
 */
package com.norvenex.fragments;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$22 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;
    /**
     * Arrow label of the category toggle, reset to the down icon because the category list is
     * closed here.
     */
    final /* synthetic */ TextView val$categoryExpand;

    InvoiceFragment$22(InvoiceFragment invoiceFragment, TextView textView) {
        this.this$0 = invoiceFragment;
        this.val$categoryExpand = textView;
    }

    public void onClick(View view) {
        Log.d("BACKPP", "wapper cart fragment");
        if (!MainActivity.isInBucket) {
            // A value of zero or less skips the switch entirely and leaves isInBucket false.
            if (this.this$0.current_img > 0.0d) {
                MainActivity.isInBucket = true;
                // When barcodeStatus is 1, the barcode view is hidden and the status is reset to
                // 0, alongside the same cart layout changes the other branch makes.
                if (this.this$0.barcodeStatus == 1) {
                    this.this$0.barcodeStatus = 0;
                    this.this$0.barcodeView.setVisibility(8);
                    this.this$0.invoiceItemList.setVisibility(0);
                    this.this$0.pagerWraper.setVisibility(8);
                    this.this$0.wrapperSpinner.setVisibility(8);
                    this.this$0.LinearLayout3.setVisibility(8);
                    ((MainActivity) this.this$0.activity).visibleFab(false);
                    ((MainActivity) this.this$0.activity).visibleClearFab(false);
                    this.this$0.catList.setVisibility(8);
                    this.this$0.tvBack.setVisibility(0);
                    this.this$0.drawerOpen.setVisibility(8);
                    this.this$0.is_expand_more = false;
                    this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
                    // The guide tip is hidden only while a guide is playing and a tip exists, so a
                    // null tip is never touched.
                    if (this.this$0.guid_on_play && this.this$0.tip != null) {
                        this.this$0.tip.hide();
                    }
                    // The table selector is shown only when getAccessToOrderType allows it, and is
                    // hidden otherwise.
                    if (this.this$0.getAccessToOrderType()) {
                        this.this$0.table_select.setVisibility(0);
                    } else {
                        this.this$0.table_select.setVisibility(8);
                    }
                } else {
                    this.this$0.invoiceItemList.setVisibility(0);
                    this.this$0.pagerWraper.setVisibility(8);
                    this.this$0.wrapperSpinner.setVisibility(8);
                    this.this$0.LinearLayout3.setVisibility(8);
                    ((MainActivity) this.this$0.activity).visibleFab(false);
                    ((MainActivity) this.this$0.activity).visibleClearFab(false);
                    this.this$0.catList.setVisibility(8);
                    this.this$0.is_expand_more = false;
                    this.val$categoryExpand.setText(this.this$0.context.getResources().getString(R.string.icon_arrow_down));
                    this.this$0.tvBack.setVisibility(0);
                    this.this$0.drawerOpen.setVisibility(8);
                    if (this.this$0.guid_on_play && this.this$0.tip != null) {
                        this.this$0.tip.hide();
                    }
                    if (this.this$0.getAccessToOrderType()) {
                        this.this$0.table_select.setVisibility(0);
                    } else {
                        this.this$0.table_select.setVisibility(8);
                    }
                }
                // Runs after either branch so the total matches the cart now on screen.
                this.this$0.setReciptTotal();
            }
        }
    }
}
