/*
 * Delete-confirmation handler that removes one line from the invoice being built. For an invoice
 * update with a stored login password, it opens a password prompt whose Delete button runs
 * InvoiceFragment$18$2$1 with the converted index. Otherwise it deletes the line at once, with the
 * same cleanup that class does after a correct password: combo items, discounts and addons
 * removed, list reloaded, invoice discounts and InvoicePrefs cleared, totals recomputed, and the
 * entry screen restored when the list empties in portrait.
 */
package com.norvenex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$18$2 implements DialogInterface.OnClickListener
{

    final InvoiceFragment$18 this$1;
    /**
     * Position of the tapped row as displayed, not yet a listQTY index.
     */
    final int val$position;

    public void onClick(DialogInterface dialog, int which)
    {
        // Both keys must be present in loginData, since toString() is called on each value.
        String pname = this$1.this$0.loginData.get("LOGIN_PASSWORD").toString();
        String LOGIN_NAME = this$1.this$0.loginData.get("LOGIN_NAME").toString();
        // list is shown in reverse order
        int pos = (this$1.this$0.listQTY.size() - (val$position + 1));
        // With 5 lines, displayed position 0 maps to pos 5 - (0 + 1) = 4, the last listQTY entry.
        // The password prompt is used only when bill_type is "invoiceUpdate" and the login
        // password is not empty.
        if(this$1.this$0.bill_type.equals("invoiceUpdate") && !pname.equals(""))
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(this$1.this$0.context);
            LayoutInflater inflater = this$1.this$0.getLayoutInflater();
            // Inflated with a null root, so the dialog decides the view's layout parameters.
            View dialogView = inflater.inflate(R.layout.user_input_dialog_edittext, null);
            builder.setView(dialogView);
            builder.setTitle(R.string.inv_item_cancel_new);
            builder.setMessage(R.string.inv_item_cancel_body_new);
            // Kept on the fragment so InvoiceFragment$18$2$1 can read the typed password when
            // Delete is pressed.
            this$1.this$0.password = (EditText) dialogView.findViewById(R.id.user_input_dialog);
            this$1.this$0.password.setHint(this$1.this$0.context.getString(R.string.toast_login_pwd_error_msg_si));
            builder.setPositiveButton(R.string.delete, new InvoiceFragment$18$2$1(this, pos));
            // A null listener lets Cancel simply dismiss the prompt.
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog2 = builder.create();
            dialog2.show();

        }
        else
        {

            // An exception here, such as from a parse below or from a pos outside listQTY, is
            // printed and stops the deletion at that step.
            try {
                String temp_ItemCode = this$1.this$0.listQTY.get(pos).getTemp_ItemCode();
                int temp_ID = Integer.parseInt(this$1.this$0.listQTY.get(pos).getTemp_ID());
                // This int form is used only by deleteComboItem; the other deletes read the line
                // number again as a string.
                int temp_LineNo = Integer.parseInt(this$1.this$0.listQTY.get(pos).getTemp_LineNo());

                // Same rule as the password path: lines with stock_control 0 skip EditItem, and
                // any other line needs it to return true.
                if (this$1.this$0.listQTY.get(pos).getStock_control() == 0 || this$1.this$0.EditItem(temp_ItemCode, temp_ID)) {
                    // Combo children are deleted with the line, so a refused edit keeps both.
                    if (this$1.this$0.listQTY.get(pos).getIsCombo() == 1) {
                        this$1.this$0.database.deleteComboItem(temp_LineNo, true);
                    }
                    String itemLineNo = this$1.this$0.listQTY.get(pos).getTemp_LineNo();
                    // The combo items, the temp record, its discounts and its addons are all
                    // removed by the same line number.
                    this$1.this$0.deleteTempRecord(itemLineNo);
                    this$1.this$0.database.deleteInvoiceDiscountTemp(itemLineNo);
                    this$1.this$0.database.deleteAddonFromTemp(itemLineNo);
                    this$1.this$0.getQTYList();
                    this$1.this$0.invoiceItemList.setAdapter(this$1.this$0.invoiceAdapter);
                    // Every deletion drops the invoice-level discounts and wipes all of
                    // InvoicePrefs before totalUpdate recomputes the totals.
                    this$1.this$0.InvoiceTrueTotalDiscount = 0.0;
                    this$1.this$0.InvoiceTotalDiscount = 0.0;
                    this$1.this$0.sharedpreferences = this$1.this$0.context.getSharedPreferences("InvoicePrefs", Context.MODE_PRIVATE);
                    this$1.this$0.editor = this$1.this$0.sharedpreferences.edit();
                    this$1.this$0.editor.clear();
                    this$1.this$0.editor.commit();
                    this$1.this$0.totalUpdate();
                    // The test is written the other way round from the password path, but the
                    // outcome is the same: setReciptTotal when white label is "1", otherwise the
                    // discount label with the "%,.Nf" pattern, where N is decimalP.
                    if(!this$1.this$0.white_label_enable.equals("1"))
                        this$1.this$0.totalDiscount.setText((new StringBuilder()).append(this$1.this$0.context.getResources().getString(R.string.rep_total_discount_si)).append(" ").append(String.format(this$1.this$0.langFormat, (new StringBuilder()).append("%,.").append(this$1.this$0.decimalP).append("f").toString(), new Object[] {
                            Double.valueOf(this$1.this$0.TotalDiscount.doubleValue() + this$1.this$0.InvoiceTotalDiscount.doubleValue())
                        })).toString());
                    else
                        this$1.this$0.setReciptTotal();
                    // Portrait (orientation 1) with an emptied list returns the screen to item
                    // entry; isInBucket is a static field on MainActivity.
                    if(this$1.this$0.activity.getResources().getConfiguration().orientation == 1 && this$1.this$0.listQTY.size() == 0)
                    {
                        MainActivity.isInBucket = false;
                        this$1.this$0.invoiceItemList.setVisibility(View.GONE);
                        this$1.this$0.wrapperSpinner.setVisibility(View.VISIBLE);
                        if(this$1.this$0.invInputMode.equals("Key_Pad"))
                        {
                            if(this$1.this$0.database.getEnableOrderType().size() == 0)
                                this$1.this$0.wrapperSpinner.setVisibility(View.GONE);
                            this$1.this$0.LinearLayout3.setVisibility(View.VISIBLE);
                            this$1.this$0.pagerWraper.setVisibility(View.GONE);
                            this$1.this$0.wrapperExpand.setVisibility(View.GONE);
                            this$1.this$0.sp1.setVisibility(View.GONE);
                            this$1.this$0.searchView.setVisibility(View.GONE);
                            this$1.this$0.editDisplayItem.requestFocus();
                        } else
                        {
                            this$1.this$0.LinearLayout3.setVisibility(View.GONE);
                            this$1.this$0.pagerWraper.setVisibility(View.VISIBLE);
                            this$1.this$0.etBarcode.requestFocus();
                        }
                        if(this$1.this$0.online_app_customer == 1 && this$1.this$0.stock_maintain.equals("NORMAL") && this$1.this$0.invInputMode.equals("Img_Menu") && this$1.this$0.database.getDemoProductCount() > 0)
                        {
                            ((MainActivity)this$1.this$0.activity).visibleClearFab(true);
                            ((MainActivity)this$1.this$0.activity).visibleFab(false);
                        }
                        this$1.this$0.tvBack.setVisibility(View.GONE);
                        this$1.this$0.drawerOpen.setVisibility(View.VISIBLE);
                    }
                    // Early return: the LED display is cleared only for the matched device type,
                    // an empty list and a non-null controller.
                    if(!this$1.this$0.device_type.equals("T508AC") || this$1.this$0.listQTY.size() != 0 || this$1.this$0.controller == null)
                        return;
                    this$1.this$0.controller.LedController_Clear();
                } else
                {
                    // A refused edit of a stock-controlled line leaves the line, its combo items,
                    // the preferences and the totals unchanged.
                    Toast.makeText(this$1.this$0.context, this$1.this$0.context.getResources().getString(R.string.inv_edit_si), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    InvoiceFragment$18$2(InvoiceFragment$18 invoicefragment18, int i)
    {
        super();
        this$1 = invoicefragment18;
        val$position = i;
    }
}
