/*
 * Dismiss click for the app message dialog. It closes the dialog, stops and hides the static
 * AppMSG view, and resizes the search wrapper to a 43 dp high, weight-3 row slot.
 */
package com.norvenex.fragments;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class InvoiceFragment$32$1 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment$32 this$1;

    InvoiceFragment$32$1(InvoiceFragment$32 outer) {
        this.this$1 = outer;
    }

    public void onClick(View v) {
        this.this$1.this$0.dia.dismiss();
        InvoiceFragment.AppMSG.clearAnimation();
        InvoiceFragment.AppMSG.setVisibility(8);
        Resources r = this.this$1.this$0.context.getResources();
        // Unit 1 is dip, so 43 dp is converted to pixels for this screen's density, e.g. 86 px at
        // density 2.0.
        float height = TypedValue.applyDimension(1, 43.0f, r.getDisplayMetrics());
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(0, (int) height);
        // Weight 3 with a width of 0 makes the wrapper share the row width by weight; 5 dp margins
        // go on the top and left.
        rl.weight = Float.parseFloat("3");
        float side_margin_5dp = TypedValue.applyDimension(1, 5.0f, this.this$1.this$0.context.getResources().getDisplayMetrics());
        rl.topMargin = (int) side_margin_5dp;
        rl.leftMargin = (int) side_margin_5dp;
        this.this$1.searchWraper.setLayoutParams(rl);
    }
}
