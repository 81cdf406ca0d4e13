/*
 * Forwards the chosen quick action's actionId to the fragment's FunctionExtra; the view, popup and
 * position arguments are ignored.
 */
package com.norvenex.fragments;

import android.view.View;

import com.google.zxing.integration.android.QuickAction;

class InvoiceFragment$9$1
  implements QuickAction.OnActionItemClickListener
{
  final InvoiceFragment$9 this$1;
  
  InvoiceFragment$9$1(InvoiceFragment$9 listener)
  {
    this.this$1 = listener;
  }
  
  public void onItemClick(View view, QuickAction quickAction, int position, int actionId)
  {
    this.this$1.this$0.FunctionExtra(actionId);
  }
}
