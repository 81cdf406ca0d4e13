/*
 * Delete-button handler of the password prompt shown before removing a line from an invoice being
 * updated. On a match with the stored login password, it deletes the line at val$pos with its
 * combo items, discounts and addons. It then reloads the list, clears invoice-level discounts and
 * the InvoicePrefs preferences, and recomputes totals. If that empties the list in portrait, the
 * screen returns to product entry. A wrong or empty password only shows a toast.
 */
package com.norvenex.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$18$2$1 implements DialogInterface.OnClickListener
{

    final InvoiceFragment$18$2 this$2;
    /**
     * A listQTY index that InvoiceFragment$18$2 has already converted from the displayed row
     * position, so it is used here unchanged.
     */
    final int val$pos;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // password is the EditText that InvoiceFragment$18$2 stored on the fragment when it built
        // this dialog.
        String enteredPassword = this$2.this$1.this$0.password.getText().toString();
        // Read from the database at click time, not from the fragment's loginData map that
        // InvoiceFragment$18$2 checks.
        String pname = (String)this$2.this$1.this$0.database.getLoginDetails().get("LOGIN_PASSWORD");
        if(enteredPassword.equals(pname))
        {
            String temp_ItemCode = this$2.this$1.this$0.listQTY.get(val$pos).getTemp_ItemCode();
            // getTemp_ID must hold an integer string for this parse.
            int temp_ID = Integer.parseInt((String)this$2.this$1.this$0.listQTY.get(val$pos).getTemp_ID());
            // Lines with stock_control 0 are deleted without a check; any other line needs
            // EditItem to return true, or the toast shows and nothing is deleted.
            if(this$2.this$1.this$0.listQTY.get(val$pos).getStock_control() != 0 && !this$2.this$1.this$0.EditItem(temp_ItemCode, temp_ID))
                Toast.makeText(this$2.this$1.this$0.context, this$2.this$1.this$0.context.getResources().getString(R.string.inv_edit_si), 0).show();
            else
            {
                // The line number ties the temp record, its discounts, its addons and a combo's
                // items together, so all of them are deleted with it.
                String temp_LineNo = this$2.this$1.this$0.listQTY.get(val$pos).getTemp_LineNo();
                // isCombo 1 marks a combo line, whose items are removed by the parsed line number
                // before the temp record itself.
                if(this$2.this$1.this$0.listQTY.get(val$pos).getIsCombo() == 1)
                    this$2.this$1.this$0.database.deleteComboItem(Integer.parseInt(temp_LineNo), true);
                this$2.this$1.this$0.deleteTempRecord(temp_LineNo);
                this$2.this$1.this$0.database.deleteInvoiceDiscountTemp(temp_LineNo);
                this$2.this$1.this$0.database.deleteAddonFromTemp(temp_LineNo);
                // Called before the adapter is set again and before the size checks below read
                // listQTY.
                this$2.this$1.this$0.getQTYList();
                this$2.this$1.this$0.invoiceItemList.setAdapter(this$2.this$1.this$0.invoiceAdapter);
                // Every line deletion drops both invoice-level discounts. editor.clear() then
                // removes every key in InvoicePrefs, not only the discount keys. commit() writes
                // synchronously, so the cleared preferences are in place before totalUpdate runs.
                this$2.this$1.this$0.InvoiceTrueTotalDiscount = 0.0;
                this$2.this$1.this$0.InvoiceTotalDiscount = 0.0;
                this$2.this$1.this$0.sharedpreferences = this$2.this$1.this$0.context.getSharedPreferences("InvoicePrefs",0);
                this$2.this$1.this$0.editor = this$2.this$1.this$0.sharedpreferences.edit();
                this$2.this$1.this$0.editor.clear();
                this$2.this$1.this$0.editor.commit();
                this$2.this$1.this$0.totalUpdate();
                // With white_label_enable "1", setReciptTotal redraws the totals; otherwise only
                // the discount label is rebuilt. With decimalP 2 the pattern is "%,.2f", so a
                // TotalDiscount of 1234.5 prints as 1,234.50 in an English locale;
                // InvoiceTotalDiscount adds 0 after the reset above.
                if(this$2.this$1.this$0.white_label_enable.equals("1"))
                    this$2.this$1.this$0.setReciptTotal();
                else
                    this$2.this$1.this$0.totalDiscount.setText((new StringBuilder()).append(this$2.this$1.this$0.context.getResources().getString(R.string.rep_total_discount_si)).append(" ").append(String.format(this$2.this$1.this$0.langFormat, (new StringBuilder()).append("%,.").append(this$2.this$1.this$0.decimalP).append("f").toString(), new Object[] {
                        Double.valueOf(this$2.this$1.this$0.TotalDiscount.doubleValue() + this$2.this$1.this$0.InvoiceTotalDiscount.doubleValue())
                    })).toString());
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; the screen reset runs only
                // when this deletion emptied the list in portrait.
                if(this$2.this$1.this$0.activity.getResources().getConfiguration().orientation == 1 && this$2.this$1.this$0.listQTY.size() == 0)
                {
                    MainActivity.isInBucket = false;
                    this$2.this$1.this$0.invoiceItemList.setVisibility(View.GONE);
                    this$2.this$1.this$0.wrapperSpinner.setVisibility(View.VISIBLE);
                    // Key_Pad brings back the keypad and hides the pager, expand area, sp1 and
                    // search view; it also hides the spinner wrapper when getEnableOrderType
                    // returns nothing. Other modes show the pager and focus the barcode field.
                    if(this$2.this$1.this$0.invInputMode.equals("Key_Pad"))
                    {
                        if(this$2.this$1.this$0.database.getEnableOrderType().size() == 0)
                            this$2.this$1.this$0.wrapperSpinner.setVisibility(View.GONE);
                        this$2.this$1.this$0.LinearLayout3.setVisibility(View.VISIBLE);
                        this$2.this$1.this$0.pagerWraper.setVisibility(View.GONE);
                        this$2.this$1.this$0.wrapperExpand.setVisibility(View.GONE);
                        this$2.this$1.this$0.sp1.setVisibility(View.GONE);
                        this$2.this$1.this$0.searchView.setVisibility(View.GONE);
                        this$2.this$1.this$0.editDisplayItem.requestFocus();
                    } else
                    {
                        this$2.this$1.this$0.LinearLayout3.setVisibility(View.GONE);
                        this$2.this$1.this$0.pagerWraper.setVisibility(View.VISIBLE);
                        this$2.this$1.this$0.etBarcode.requestFocus();
                    }
                    // The clear FAB replaces the normal FAB only when all four conditions hold,
                    // including at least one demo product.
                    if((this$2.this$1.this$0.online_app_customer == 1 && this$2.this$1.this$0.stock_maintain.equals("NORMAL") && this$2.this$1.this$0.invInputMode.equals("Img_Menu")) && this$2.this$1.this$0.database.getDemoProductCount() > 0)
                    {
                        ((MainActivity)this$2.this$1.this$0.activity).visibleClearFab(true);
                        ((MainActivity)this$2.this$1.this$0.activity).visibleFab(false);
                    }
                    this$2.this$1.this$0.tvBack.setVisibility(View.GONE);
                    this$2.this$1.this$0.drawerOpen.setVisibility(View.VISIBLE);
                }
                // For the one device type matched here, the LED display is cleared once the list
                // is empty, provided a controller exists.
                if(this$2.this$1.this$0.device_type.equals("T508AC") && this$2.this$1.this$0.listQTY.size() == 0 && this$2.this$1.this$0.controller != null)
                    this$2.this$1.this$0.controller.LedController_Clear();
            }
        } else
        if(enteredPassword.isEmpty() || enteredPassword.equals(""))
            Toast.makeText(this$2.this$1.this$0.context, this$2.this$1.this$0.context.getResources().getString(R.string.toast_validate_fill_required_si), 0).show();
        else
            Toast.makeText(this$2.this$1.this$0.context, this$2.this$1.this$0.context.getResources().getString(R.string.login_error_pwd_si), 0).show();
    }

    InvoiceFragment$18$2$1(InvoiceFragment$18$2 invoicefragment18_2, int i)
    {
        super();
        this$2 = invoicefragment18_2;
        val$pos = i;
    }
}
