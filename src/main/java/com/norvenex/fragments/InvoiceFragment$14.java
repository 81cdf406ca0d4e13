/*
 * Click handler for the add-customer button that disables the button and checks the shift. It then
 * opens an animated customer-selection dialog built from the fragment's customer ID, app key,
 * location, decimal places and locale.
 */
package com.norvenex.fragments;

import android.view.View;

import com.norvenex.dialog.DialogSelectCustomer;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$14 implements View.OnClickListener
{

    final InvoiceFragment this$0;

    InvoiceFragment$14(InvoiceFragment invoicefragment)
    {
        super();
        this$0 = invoicefragment;
    }

    public void onClick(View view)
    {
		// Disabled first to block repeated taps; InvoiceFragment$14$1.enableCustomerButton turns
		// it back on.
		this$0.btn_add_customer.setEnabled(false);
		if(this$0.isShiftEnded())
		{
			((MainActivity)this$0.getActivity()).showShiftCloseDialog();
			return;
		}
        // is_customer_order is 1 only when bill_type is exactly "customer_order", otherwise 0.
        int is_customer_order = 0;
        if(this$0.bill_type.equals("customer_order")) {
            is_customer_order = 1;
        }
        DialogSelectCustomer dialogSelectCustomer = new InvoiceFragment$14$1(this, this$0.activity, InvoiceFragment.CusID, is_customer_order, this$0.appKey, this$0.device_location_id, this$0.decimalP, this$0.langFormat);
        // The animation is set on the dialog before show() is called.
        this$0.bottomToTopAimationDialog(dialogSelectCustomer);
        dialogSelectCustomer.show();
    }
}
