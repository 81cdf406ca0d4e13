/*
 * Dialog button listener whose onClick does nothing, so pressing the button only lets the dialog
 * dismiss itself as Android dialogs do by default.
 */
package com.norvenex.fragments;

import android.content.DialogInterface;

class InvoiceFragment$18$1 implements DialogInterface.OnClickListener
{

    final InvoiceFragment$18 this$1;

    InvoiceFragment$18$1(InvoiceFragment$18 invoicefragment18)
    {
        super();
        this$1 = invoicefragment18;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
