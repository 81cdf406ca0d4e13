/*
 * Shows the extras quick action popup anchored at the tapped view, unless the shift has ended.
 * loadExtra(2) runs first, and the animation style and item click listener are set after show().
 */
package com.norvenex.fragments;

import android.view.View;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$9
  implements View.OnClickListener
{
  final InvoiceFragment this$0;
  
  InvoiceFragment$9(InvoiceFragment fragment)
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
    this.this$0.loadExtra(2);
    this.this$0.quickAction.show(view);
    this.this$0.quickAction.setAnimStyle(4);
    this.this$0.quickAction.setOnActionItemClickListener(new InvoiceFragment$9$1(this));
  }
}
