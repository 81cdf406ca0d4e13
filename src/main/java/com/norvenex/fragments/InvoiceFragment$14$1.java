/*
 * Customer-selection dialog whose callbacks write back into the fragment through this$1.this$0.
 * One callback re-enables the add-customer button. The other stores the redeem points and then
 * attaches the chosen customer to the receipt.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.util.Log;

import com.norvenex.dialog.DialogSelectCustomer;

import java.util.Locale;

class InvoiceFragment$14$1 extends DialogSelectCustomer {

	final InvoiceFragment$14 this$1;


	 InvoiceFragment$14$1(InvoiceFragment$14 invoicefragment14, Activity activity, String Id, int is_customer_order, String app_key, String location_id , int l, Locale locale)
	{
		super(activity, Id, is_customer_order, app_key, location_id ,l, locale);
		this$1 = invoicefragment14;
	}

	@Override
	public void enableCustomerButton() {
		// Undoes the setEnabled(false) that InvoiceFragment$14 applies before opening this dialog.
		this$1.this$0.btn_add_customer.setEnabled(true);

	}

	@Override
	public void selectedCustomer(String customer, double redeem_points) {

		// Stored first, so the value is already set when attachCustomerToRecipt runs and when the
		// log line reads it.
		this$1.this$0.redeemLoyaltyPoint = redeem_points;
		this$1.this$0.attachCustomerToRecipt(customer);
		Log.d("InvoiceFragment" , "_attachCustomerToRecipt_ " + customer + " - "+ this$1.this$0.redeemLoyaltyPoint);

	}
}
