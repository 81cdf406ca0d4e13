/*
 * Opens the discount flow when tapped, unless the shift has ended, in which case the activity's
 * shift close dialog is shown instead.
 */
package com.norvenex.fragments;

import android.view.View;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$7
  implements View.OnClickListener
{
  final InvoiceFragment this$0;
  
  InvoiceFragment$7(InvoiceFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  public void onClick(View view)
  {
    if (this.this$0.isShiftEnded())
    {
      ((MainActivity)this.this$0.getActivity()).showShiftCloseDialog();
      return;
    }
    this.this$0.getDiscount();
  }
}
