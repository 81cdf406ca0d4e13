/*
 * Adds an item from editDisplayItem text of the form code*quantity by passing the code and the
 * numeric quantity to getDataFromCode, with fixed values for the remaining arguments.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.Toast;

import com.norvenex.util.Utility;

import dranetia.shreyans.R;

class InvoiceFragment$50 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$50(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        // split drops trailing empty strings, so "1005*3" gives two parts, "1005*" gives one and
        // "1*2*3" gives three; only exactly two parts pass.
        String[] parts = this.this$0.editDisplayItem.getText().toString().split("\\*");
        if (parts.length == 2) {
            if (InvoiceFragment.isNumeric(parts[1])) {
                this.this$0.getDataFromCode(parts[0], Double.valueOf(Utility.getNumuricString(parts[1])), "", "", "", "Percentage", "0.0", false);
                // The field is cleared only on success; after either toast the text stays so it
                // can be corrected.
                this.this$0.editDisplayItem.setText("");
                return;
            }
            Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.inv_qty_validate_empty_si), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.inv_qty_validate_empty_si), Toast.LENGTH_SHORT).show();
    }
}
