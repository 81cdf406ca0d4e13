/*
 * Opens the table selection dialog when tapped, after the shared shift-ended check. The dialog is
 * built from the current table, invoice number, pickup time and end time, and InvoiceFragment$8$1
 * applies the choice back to the fragment.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.TextView;

import com.norvenex.dialog.DialogTableSelect;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$8
  implements View.OnClickListener
{
  final InvoiceFragment this$0;
  /**
   * Captured view that InvoiceFragment$8$1 resets to the down-arrow icon after opening a free bill
   * in portrait.
   */
  final TextView val$categoryExpand;
  
  InvoiceFragment$8(InvoiceFragment fragment, TextView categoryExpand)
  {
    this.this$0 = fragment;
    this.val$categoryExpand = categoryExpand;
  }
  
  public void onClick(View view)
  {
    if (this.this$0.isShiftEnded())
    {
      ((MainActivity)this.this$0.getActivity()).showShiftCloseDialog();
      return;
    }
    DialogTableSelect tableSelectDialog = new InvoiceFragment$8$1(this, this.this$0.activity, this.this$0.txt_table_name, InvoiceFragment.table, this.this$0.MainInvoiceNumber, this.this$0.pickDateTime, this.this$0.endTime);
    this.this$0.bottomToTopAimationDialog(tableSelectDialog);
    tableSelectDialog.show();
  }
}
