/*
 * Click handler for the search-close button that hides the keyboard, clears the search text, takes
 * focusability away from the field and hides the button itself.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvenex.util.Utility;

class InvoiceFragment$17 implements View.OnClickListener
{

	final InvoiceFragment this$0;
	final EditText val$searchItems;
	final Button val$btnSearchClose;

	InvoiceFragment$17(InvoiceFragment invoicefragment, EditText edittext, Button button)
	{
		super();
		this$0 = invoicefragment;
		val$searchItems = edittext;
		val$btnSearchClose = button;
	}

	public void onClick(View view)
	{
		Utility.hideKeyboad(this$0.activity);
		val$searchItems.getText().clear();
		// Focus stays off until the touch listener in InvoiceFragment$12 calls
		// setFocusableInTouchMode(true) again.
		val$searchItems.setFocusable(false);
		val$btnSearchClose.setVisibility(View.GONE);
	}
}
