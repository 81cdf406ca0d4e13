/*
 * Touch listener for the search field that, on each touch, shows the search-close button, hides
 * the function panel, shows the product grid and makes the field focusable in touch mode.
 */
package com.norvenex.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class InvoiceFragment$12
    implements View.OnTouchListener
{

    final InvoiceFragment this$0;
    final Button val$btnSearchClose;
    final EditText val$searchItems;

    InvoiceFragment$12(InvoiceFragment invoicefragment, Button button, EditText edittext)
    {
        super();
        this$0 = invoicefragment;
        val$btnSearchClose = button;
        val$searchItems = edittext;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        val$btnSearchClose.setVisibility(View.VISIBLE);
        this$0.extraList.setVisibility(View.GONE);
        this$0.recyclerView.setVisibility(View.VISIBLE);
        val$searchItems.setFocusableInTouchMode(true);
        // Returning false leaves the event unconsumed, so the EditText still receives the touch
        // itself.
        return false;
    }
}
