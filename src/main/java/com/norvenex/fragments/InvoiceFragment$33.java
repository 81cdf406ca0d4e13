/*
 * Watches a code entry field and previews the matching item's name and price in inv_pro_name and
 * inv_pro_price as the text changes.
 */
package com.norvenex.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvenex.adapter.GetStockData;

class InvoiceFragment$33 implements TextWatcher {
    final InvoiceFragment this$0;

    InvoiceFragment$33(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text containing "*", the code-and-quantity form, skips the lookup and leaves the preview
        // as it is.
        if (!s.toString().contains("*")) {
            GetStockData stData = this.this$0.getDataFromCode(s);
            if (stData.getST_ItemPrice() != null) {
                // Names over 24 characters are cut: a 30-character name shows its first 24
                // characters plus "/".
                if (stData.getST_ProductName().length() > 24) {
                    this.this$0.inv_pro_name.setText(stData.getST_ProductName().substring(0, 24) + "/");
                } else {
                    this.this$0.inv_pro_name.setText(stData.getST_ProductName() + "/");
                }
                this.this$0.inv_pro_price.setText(this.this$0.Currency + stData.getST_ItemPrice());
            } else {
                this.this$0.inv_pro_name.setText("");
                this.this$0.inv_pro_price.setText("");
            }
        }
        // Empty text clears both previews, even after the lookup above has run on it.
        if (s.length() == 0) {
            this.this$0.inv_pro_name.setText("");
            this.this$0.inv_pro_price.setText("");
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
