/*
 * Click handler for the function panel's close button. It hides the panel, restores the keypad or
 * product grid, and resets function_type and fistClick to 0, so the next click in
 * InvoiceFragment$10 opens the panel again.
 */
package com.norvenex.fragments;

import android.view.View;

class InvoiceFragment$16 implements View.OnClickListener
{

    final InvoiceFragment this$0;

    InvoiceFragment$16(InvoiceFragment invoicefragment)
    {
        super();
        this$0 = invoicefragment;
    }

    public void onClick(View view)
    {
    	this$0.closeFunc.setVisibility(View.GONE);
        this$0.function_type = 0;
        if(this$0.invInputMode.equals("Key_Pad"))
        {
            this$0.pagerWraper.setVisibility(View.GONE);
            this$0.LinearLayout3.setVisibility(View.VISIBLE);
            this$0.editDisplayItem.requestFocus();
        } else
        {
            this$0.recyclerView.setVisibility(View.VISIBLE);
			// An empty stock list gets showNoProductLayout(true), as in the closing branch of
			// InvoiceFragment$10.
			if(this$0.stockArrayList.size()==0) this$0.showNoProductLayout(true);
        }
        this$0.extraList.setVisibility(View.GONE);
        this$0.fistClick = 0;
    }
}
