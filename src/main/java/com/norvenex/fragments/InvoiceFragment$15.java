/*
 * TextWatcher on the product search field. After each text change it sets isSearch from whether
 * the field is empty, then filters the products by the text and refreshes the list.
 */
package com.norvenex.fragments;

import android.database.sqlite.SQLiteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class InvoiceFragment$15
		implements TextWatcher
{

	final InvoiceFragment this$0;
	final EditText val$searchItems;

	InvoiceFragment$15(InvoiceFragment invoicefragment, EditText edittext)
	{
		super();
		this$0 = invoicefragment;
		val$searchItems = edittext;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
		String search_text = val$searchItems.getText().toString();
		if (search_text.length() != 0)
			this$0.isSearch = true;
		else
			this$0.isSearch = false;

		// productFilter runs before refreshGoodList; if either throws SQLiteException, the
		// exception is dropped, and a throw from productFilter also skips the refresh.
		try {
			this$0.productFilter(search_text);
			this$0.refreshGoodList();
		} catch (SQLiteException uoE) {

		}
	}
}
