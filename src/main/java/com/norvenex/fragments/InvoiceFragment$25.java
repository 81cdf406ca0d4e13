/*
 * Close handler for the search view. It empties the query without submitting it, then either
 * collapses the view back to its icon or just drops focus and iconifies it.
 */
package com.norvenex.fragments;

import android.view.View;

class InvoiceFragment$25 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$25(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onClick(View view) {
        this.this$0.searchView.setQuery("", false);
        // The view collapses fully when white_label_enable is "0" or the screen is portrait
        // (orientation 1); in landscape with white labelling it only clears focus.
        if (this.this$0.white_label_enable.equals("0") || this.this$0.activity.getResources().getConfiguration().orientation == 1) {
            this.this$0.collaps = true;
            this.this$0.searchView.onActionViewCollapsed();
            this.this$0.searchView.requestLayout();
            // -2 is wrap_content, which shrinks the collapsed search view back to icon size.
            this.this$0.searchView.getLayoutParams().width = -2;
            // An internal_barcode of 0 hides the barcode button; any other value shows it.
            if (this.this$0.internal_barcode == 0) {
                this.this$0.barCodeOpen.setVisibility(8);
            } else {
                this.this$0.barCodeOpen.setVisibility(0);
            }
        } else {
            this.this$0.searchView.clearFocus();
            this.this$0.searchView.setIconified(true);
        }
    }
}
