/*
 * Swaps input focus between editDisplayItem and etBarcode, giving the newly focused field a color
 * background of -1 and the other field its drawable background.
 */
package com.norvenex.fragments;

import android.view.View;

import dranetia.shreyans.R;

class InvoiceFragment$48 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$48(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // When neither field has focus, the click does nothing.
        if (this.this$0.editDisplayItem.isFocused()) {
            this.this$0.etBarcode.requestFocus();
            this.this$0.etBarcode.setBackgroundColor(-1);
            this.this$0.editDisplayItem.setBackground(this.this$0.context.getResources().getDrawable(R.drawable.heder_foter_bg));
        } else if (this.this$0.etBarcode.isFocused()) {
            this.this$0.editDisplayItem.requestFocus();
            this.this$0.editDisplayItem.setBackgroundColor(-1);
            // Each field gets its own drawable when it loses focus: heder_foter_bg for
            // editDisplayItem and custom_layout for etBarcode.
            this.this$0.etBarcode.setBackground(this.this$0.context.getResources().getDrawable(R.drawable.custom_layout));
        }
    }
}
