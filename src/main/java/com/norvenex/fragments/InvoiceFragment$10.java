/*
 * Click handler that opens and closes the fragment's function panel (extraList). The fragment's
 * function_type and fistClick fields hold the toggle state, and InvoiceFragment$16 resets the same
 * fields to close the panel.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.Toast;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$10 implements View.OnClickListener
{
    final InvoiceFragment this$0;

    InvoiceFragment$10(InvoiceFragment invoicefragment)
    {
        super();
        this$0 = invoicefragment;
    }

    public void onClick(View view)
    {
		// A closed shift blocks the panel: MainActivity shows its shift-close dialog and nothing
		// else changes.
		if(this$0.isShiftEnded())
		{
			((MainActivity)this$0.getActivity()).showShiftCloseDialog();
			return;
		}
        // Opens when nothing is open yet (fistClick 0) or when function_type 1 is active,
        // switching it to 2; any other state, such as a second click while type 2 is showing,
        // takes the closing branch.
        if(this$0.fistClick == 0 || this$0.function_type == 1)
        {
            this$0.function_type = 2;
            this$0.loadExtra(this$0.function_type);
            // With an empty actionItemList only a toast appears and no view changes, although
            // function_type has already been set to 2.
            if(this$0.actionItemList.size() != 0)
            {
                this$0.extraList.setAdapter(this$0.extraAdapter);
                // Key_Pad mode swaps the keypad layout for the pager; other modes hide the product
                // grid instead.
                if(this$0.invInputMode.equals("Key_Pad"))
                {
                    this$0.LinearLayout3.setVisibility(View.GONE);
                    this$0.pagerWraper.setVisibility(View.VISIBLE);
                } else
                {
                    this$0.recyclerView.setVisibility(View.GONE);
					// Only an empty stockArrayList triggers showNoProductLayout, with false here
					// and true in the closing branch.
					if(this$0.stockArrayList.size()==0) this$0.showNoProductLayout(false);
                }
                this$0.extraList.setVisibility(View.VISIBLE);
                this$0.fistClick = 1;
                this$0.closeFunc.setVisibility(View.VISIBLE);
            } else
            {
                Toast.makeText(this$0.context, "You have no functions yet",Toast.LENGTH_SHORT).show();
            }
        } else
        {
            // Closing reverses the opening steps and resets function_type and fistClick to 0, the
            // same state InvoiceFragment$16 leaves.
            this$0.function_type = 0;
            if(this$0.invInputMode.equals("Key_Pad"))
            {
                this$0.pagerWraper.setVisibility(View.GONE);
                this$0.LinearLayout3.setVisibility(View.VISIBLE);
                this$0.editDisplayItem.requestFocus();
            } else
            {
                this$0.recyclerView.setVisibility(View.VISIBLE);
				if(this$0.stockArrayList.size()==0) this$0.showNoProductLayout(true);
            }
            this$0.extraList.setVisibility(View.GONE);
            this$0.fistClick = 0;
            this$0.closeFunc.setVisibility(View.GONE);
        }
    }
}
