/*
 * A table selection dialog bound to the invoice fragment, with two callbacks. openOrder reopens a
 * saved order through the fragment's editing method for its type and, for a free bill in portrait,
 * switches to the bucket view. selectedTable stores the chosen table in the static
 * InvoiceFragment.table and updates the table label, times and table button color. It then sets
 * the save button color.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.norvenex.dialog.DialogTableSelect;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$8$1
  extends DialogTableSelect
{
  final InvoiceFragment$8 this$1;
  
  InvoiceFragment$8$1(InvoiceFragment$8 listener, Activity activity, TextView tableNameView, String table, String invoiceNumber, String pickDateTime, String endTime)
  {
    super(activity, tableNameView, table, invoiceNumber, pickDateTime, endTime);
    this.this$1 = listener;
  }
  
  public void openOrder(String orderNumber, String orderType)
  {
    // The dialog is dismissed first, so the order loads after it has closed.
    dismiss();
    System.out.println("laklaojddnjd 1");
    this.this$1.this$0.recyclerView.setVisibility(0);
    this.this$1.this$0.extraList.setVisibility(8);
    this.this$1.this$0.fistClick = 0;
    this.this$1.this$0.function_type = 0;
    // free_bill goes to preBillPay, kot and kotUpdate to editKot, invoiceHold and invoiceUpdate to
    // editHoldInvoice, and customer_order and coUpdate to editCO; any other type gets only the
    // view resets above.
    if (orderType.equals("free_bill"))
    {
      this.this$1.this$0.setSaveBtnColor(0);
      this.this$1.this$0.preBillPay(orderNumber);
    }
    else if ((orderType.equals("kot")) || (orderType.equals("kotUpdate")))
    {
      this.this$1.this$0.editKot(orderNumber);
    }
    else if ((orderType.equals("invoiceHold")) || (orderType.equals("invoiceUpdate")))
    {
      this.this$1.this$0.editHoldInvoice(orderNumber);
    }
    else if ((orderType.equals("customer_order")) || (orderType.equals("coUpdate")))
    {
      this.this$1.this$0.editCO(orderNumber);
    }
    // Orientation 1 is portrait. Only there does a free bill switch to the bucket view, with
    // table_select disabled and shown only when getAccessToOrderType() allows it.
    if ((this.this$1.this$0.activity.getResources().getConfiguration().orientation == 1) && (orderType.equals("free_bill")))
    {
      MainActivity.isInBucket = true;
      this.this$1.this$0.table_select.setEnabled(false);
      this.this$1.this$0.invoiceItemList.setVisibility(0);
      this.this$1.this$0.pagerWraper.setVisibility(8);
      this.this$1.this$0.wrapperSpinner.setVisibility(8);
      this.this$1.this$0.LinearLayout3.setVisibility(8);
      ((MainActivity)this.this$1.this$0.activity).visibleFab(false);
      ((MainActivity)this.this$1.this$0.activity).visibleClearFab(false);
      this.this$1.this$0.catList.setVisibility(8);
      this.this$1.this$0.is_expand_more = false;
      this.this$1.val$categoryExpand.setText(this.this$1.this$0.context.getResources().getString(R.string.icon_arrow_down));
      if (this.this$1.this$0.getAccessToOrderType()) {
        this.this$1.this$0.table_select.setVisibility(0);
      } else {
        this.this$1.this$0.table_select.setVisibility(8);
      }
    }
  }
  
  public void selectedTable(String table, String pickDateTime, String endTime)
  {
    Log.d("kotDia", "dialog======table---" + table);
    // A null table leaves table, label and times unchanged, but the save button color below is
    // still set.
    if (table != null)
    {
      InvoiceFragment.table = table;
      if (InvoiceFragment.table.equals(""))
      {
        if (this.this$1.this$0.order_type.equals("NA")) {
          this.this$1.this$0.txt_table_name.setText(this.this$1.this$0.context.getResources().getString(R.string.dine_in));
        } else {
          this.this$1.this$0.txt_table_name.setText(this.this$1.this$0.order_type);
        }
        this.this$1.this$0.pickDateTime = "";
        this.this$1.this$0.endTime = "";
        this.this$1.this$0.setTableBtnColor(false);
      }
      else
      {
        // With order_type "NA" and table "T4", the label reads the dine_in string plus " (T4)";
        // with any other order type, that type replaces the dine_in string.
        if (this.this$1.this$0.order_type.equals("NA")) {
          this.this$1.this$0.txt_table_name.setText(this.this$1.this$0.context.getResources().getString(R.string.dine_in) + " (" + InvoiceFragment.table + ")");
        } else {
          this.this$1.this$0.txt_table_name.setText(this.this$1.this$0.order_type + " (" + InvoiceFragment.table + ")");
        }
        this.this$1.this$0.pickDateTime = pickDateTime;
        this.this$1.this$0.endTime = endTime;
        this.this$1.this$0.setTableBtnColor(true);
      }
    }
    // 0 is passed only when there is no table and the item list is empty; a table or any item
    // gives 1.
    if ((InvoiceFragment.table.equals("")) && (this.this$1.this$0.listQTY.size() == 0)) {
      this.this$1.this$0.setSaveBtnColor(0);
    } else {
      this.this$1.this$0.setSaveBtnColor(1);
    }
  }
}
