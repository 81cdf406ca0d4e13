/*
 * Click handler that casts the fragment's activity field to MainActivity and calls its
 * getNavDrawer method.
 */
package com.norvenex.fragments;

import android.view.View;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$11 implements View.OnClickListener
{

    final InvoiceFragment this$0;

    InvoiceFragment$11(InvoiceFragment invoicefragment)
    {
        super();
        this$0 = invoicefragment;
    }

    public void onClick(View view)
    {
    	((MainActivity)this$0.activity).getNavDrawer();
    }
}
