/*
 * Handles a tap on a row of the invoice line list and sends it down one of two flows, all acting
 * on the host fragment's shared fields, database helper and views. Lines whose hold bill type is
 * KOT or HOLD cannot be edited, so the tap offers only a delete dialog, which removes the whole
 * temporary invoice those lines belong to. Any other line opens an ItemCustomizeDialog whose
 * conform and delete callbacks rewrite or remove that single line in the InvoiceTemp data. After
 * each change the totals are recomputed and redrawn. After a deletion that empties the list in
 * portrait, the empty-invoice layout is restored.
 */
package com.norvenex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.norvenex.dialog.ItemCustomizeDialog;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.Utility;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Item click listener bound to one InvoiceFragment; it keeps no state of its own beyond that
 * reference, so every value it uses is read from the fragment at the moment of the click or button
 * press.
 */
class InvoiceFragment$18 implements AdapterView.OnItemClickListener
    {
        final InvoiceFragment hostFragment;

        InvoiceFragment$18(InvoiceFragment fragment) {
            hostFragment = fragment;
        }

        /**
         * position is the adapter row index; the list model is indexed from the other end, so it
         * is converted before any lookup.
         */
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Invoices of bill type co_inv_payment allow no line editing at all: a short toast is
            // shown and nothing else runs.
            if (hostFragment.bill_type.equals("co_inv_payment")) {
                Toast.makeText(hostFragment.context, hostFragment.context.getResources().getString(R.string.disable_function_si), 0).show();
                return;
            }
            // Rows are shown in reverse order of listQTY, so row position maps to index size -
            // (position + 1); with 5 lines, tapping the top row (position 0) selects
            // listQTY.get(4) and the bottom row (position 4) selects index 0.
            final int pos = hostFragment.listQTY.size() - (position + 1);
            // The hold bill type is looked up by the current invoice number and this line's line
            // number, and it decides which flow follows.
            final String temp_billType = hostFragment.database.getHoldBillType(hostFragment.MainInvoiceNumber, hostFragment.listQTY.get(pos).getTemp_LineNo());
            System.out.println("_listQTY_LineId_ " + hostFragment.listQTY.get(pos).getTemp_LineNo() + " " + hostFragment.listQTY.get(pos).getTemp_InvoiceNo() + " " + temp_billType);
            // KOT and HOLD lines are locked against editing; the user is only offered their
            // deletion, with a title and message chosen per type below.
            if (temp_billType.equals("KOT") || temp_billType.equals("HOLD")) {
                String msg = "";
                String tile = "";
                if (temp_billType.equals("KOT")) {
                    tile = hostFragment.context.getString(R.string.print_kot_si);
                    msg = hostFragment.context.getString(R.string.kot_edit_disable_body);

                } else if (temp_billType.equals("HOLD")) {
                    tile = hostFragment.context.getString(R.string.popup_hold_inv_si_new);
                    // The HOLD message is two resource strings joined by a blank line.
                    msg = hostFragment.context.getString(R.string.hold_edit_disable_body_new) + "\n\n" + hostFragment.context.getString(R.string.hold_edit_disable_body_new_sub);
                }
                // Pressing delete runs the removal; pressing cancel only closes the dialog and
                // leaves all data as it is.
                new AlertDialog.Builder(hostFragment.context).setTitle(tile).setMessage(msg).setPositiveButton(hostFragment.context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is worked out again when the button is pressed, from the list
                        // size at that moment and the row position captured at the tap.
                        int pos = hostFragment.listQTY.size() - (position + 1);
                        // Only the HOLD removal differs by bill type: customer orders use the
                        // customer-order hold delete and every other bill type the plain hold
                        // delete, while KOT removal is the same in both. For the KOT call the temp
                        // invoice number must parse as an int, otherwise Integer.parseInt throws.
                        if (hostFragment.bill_type.equals("customer_order")) {
                            if (temp_billType.equals("KOT")) {
                                hostFragment.database.deleteKOT(Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_InvoiceNo()));
                            }
                            if (temp_billType.equals("HOLD")) {
                                hostFragment.database.delete_CO_Hold_Invoice(hostFragment.listQTY.get(pos).getTemp_InvoiceNo());
                            }
                        } else {
                            if (temp_billType.equals("KOT")) {
                                hostFragment.database.deleteKOT(Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_InvoiceNo()));
                            }
                            if (temp_billType.equals("HOLD")) {
                                hostFragment.database.deleteHoldInvoice(hostFragment.listQTY.get(pos).getTemp_InvoiceNo());
                            }
                        }
                        // After the type-specific delete, every InvoiceTemp row with this temp
                        // invoice number is removed, so all lines of that KOT or hold batch leave
                        // the invoice, not only the tapped row.
                        hostFragment.searchDB = DatabaseManager.getInstance().openDatabase();
                        hostFragment.searchDB.delete("InvoiceTemp", "temp_invoice_number='" + hostFragment.listQTY.get(pos).getTemp_InvoiceNo() + "'", null);
                        // The line list is reloaded through getQTYList and the adapter is set
                        // again before any of the size checks below read listQTY.
                        hostFragment.getQTYList();
                        hostFragment.invoiceItemList.setAdapter(hostFragment.invoiceAdapter);
                        // Both invoice-level discount accumulators are zeroed and every key in the
                        // private InvoicePrefs preferences is cleared with a synchronous commit,
                        // so totalUpdate recomputes without any previously applied invoice
                        // discount.
                        hostFragment.InvoiceTrueTotalDiscount = 0.0d;
                        hostFragment.InvoiceTotalDiscount = 0.0d;
                        hostFragment.sharedpreferences = hostFragment.context.getSharedPreferences("InvoicePrefs", 0);
                        hostFragment.editor = hostFragment.sharedpreferences.edit();
                        hostFragment.editor.clear();
                        hostFragment.editor.commit();
                        hostFragment.totalUpdate();
                        // When white_label_enable is "1" the receipt total is refreshed instead;
                        // otherwise the label shows TotalDiscount plus InvoiceTotalDiscount
                        // formatted with langFormat to decimalP places with grouping, e.g.
                        // decimalP 2 and 1234.5 give 1,234.50 in an English locale.
                        if (hostFragment.white_label_enable.equals("1")) {
                            hostFragment.setReciptTotal();
                        } else {
                            hostFragment.totalDiscount.setText(hostFragment.context.getResources().getString(R.string.rep_total_discount_si) + " " +
                                    String.format(hostFragment.langFormat, "%,." + hostFragment.decimalP + "f", hostFragment.TotalDiscount + hostFragment.InvoiceTotalDiscount));
                        }
                        // Orientation 1 is portrait; only there, and only once the last line is
                        // gone, is the empty-invoice layout restored: the item list is hidden and
                        // the order-type spinner wrapper shown.
                        if (hostFragment.activity.getResources().getConfiguration().orientation == 1) {
                            if (hostFragment.listQTY.size() == 0) {
                                MainActivity.isInBucket = false;
                                hostFragment.invoiceItemList.setVisibility(8);
                                hostFragment.wrapperSpinner.setVisibility(0);
                                // In Key_Pad input mode the keypad layout takes over and the
                                // pager, expand wrapper, sp1 and search view are hidden, with the
                                // spinner wrapper hidden again if no order types are enabled; in
                                // any other mode the pager is shown and focus goes to the barcode
                                // field.
                                if (hostFragment.invInputMode.equals("Key_Pad")) {
                                    if (hostFragment.database.getEnableOrderType().size() == 0) {
                                        hostFragment.wrapperSpinner.setVisibility(8);
                                    }
                                    hostFragment.LinearLayout3.setVisibility(0);
                                    hostFragment.pagerWraper.setVisibility(8);
                                    hostFragment.wrapperExpand.setVisibility(8);
                                    hostFragment.sp1.setVisibility(8);
                                    hostFragment.searchView.setVisibility(8);
                                    hostFragment.editDisplayItem.requestFocus();
                                } else {
                                    hostFragment.LinearLayout3.setVisibility(8);
                                    hostFragment.pagerWraper.setVisibility(0);
                                    hostFragment.etBarcode.requestFocus();
                                }
                                // For online app customers with NORMAL stock in Img_Menu mode and
                                // at least one demo product, the clear button is shown in place of
                                // the regular floating button.
                                if (hostFragment.online_app_customer == 1 && hostFragment.stock_maintain.equals("NORMAL") && hostFragment.invInputMode.equals("Img_Menu") && hostFragment.database.getDemoProductCount() > 0) {
                                    ((MainActivity) hostFragment.activity).visibleClearFab(true);
                                    ((MainActivity) hostFragment.activity).visibleFab(false);
                                }
                                // With the invoice empty, the back label is hidden and the drawer
                                // opener shown again.
                                hostFragment.tvBack.setVisibility(8);
                                hostFragment.drawerOpen.setVisibility(0);
                            }
                        }
                        // On a T508AC device the LED controller is cleared once the list is empty;
                        // the null check skips this when no controller is set.
                        if (hostFragment.device_type.equals("T508AC") && hostFragment.listQTY.size() == 0) {
                            if (hostFragment.controller != null) {
                                hostFragment.controller.LedController_Clear();
                            }
                        }
                    }
                }).setNegativeButton(hostFragment.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

            } else {
                // Decimal places and the quantity auto-change setting are reread from the user
                // profile on each tap so the dialog uses current settings; a missing key keeps the
                // fragment's previous value, and a value that is not an integer makes parsing
                // throw.
                hostFragment.ProfileData = hostFragment.database.getUserDetails();
                if (hostFragment.ProfileData.get("DECI_PLACE") != null) {
                    hostFragment.decimalP = Integer.valueOf(hostFragment.ProfileData.get("DECI_PLACE").toString()).intValue();
                }
                if (hostFragment.ProfileData.get("QTY_AUTO_CHANGE") != null) {
                    hostFragment.lineTotalChange = Integer.parseInt(hostFragment.ProfileData.get("QTY_AUTO_CHANGE").toString());
                }
                // The dialog starts from the line's stored quantity, but a positive reading from
                // the weight scale value in SharedPref replaces it; a reading of 0 or less leaves
                // the stored quantity. For example, a line with quantity 2.0 and a scale value of
                // 0.75 opens the dialog at 0.75.
                Double weight_qty = hostFragment.listQTY.get(pos).getTemp_ItemQTY();
                double usbScaleWieghtValue = SharedPref.getBluetoothWeightScaleValue(hostFragment.context);
                System.out.println("Line >> 1 " + usbScaleWieghtValue);

                if (usbScaleWieghtValue > 0) {
                    weight_qty = Double.valueOf(usbScaleWieghtValue);
                }

                // add_qty is the quantity the fragment reports for this item code and is what the
                // dialog receives; d adds the temporary customer-order quantity and the temporary
                // quantity for the same code.
                final Double add_qty = hostFragment.getInvoiceQTY(hostFragment.listQTY.get(pos).getTemp_ItemCode());
                Double d = hostFragment.database.getTempCustomerOderQty(hostFragment.listQTY.get(pos).getTemp_ItemCode()) + hostFragment.database.getTempQty(hostFragment.listQTY.get(pos).getTemp_ItemCode());
                Double check_qty = Double.valueOf(0.0d);
                if (add_qty > d) {
                    check_qty = Double.valueOf(add_qty - d);
                }
                // qtyChange goes to the dialog: 1 for a stock-controlled line in customer_order or
                // coUpdate whose stock_ignore is 0, 0 for such a line whose stock_ignore is 1, 2
                // for any other stock-controlled line, and 0 when the line has no stock control.
                // For example, a stock-controlled invoiceUpdate line gets 2.
                int qtyChange = 0;

                if ((hostFragment.bill_type.equals("customer_order") || hostFragment.bill_type.equals("coUpdate")) && hostFragment.listQTY.get(pos).getStock_control() == 1 && hostFragment.listQTY.get(pos).getStock_ignore() == 0) {
                    qtyChange = 1;
                } else {
                    if ((hostFragment.bill_type.equals("customer_order") || hostFragment.bill_type.equals("coUpdate")) && hostFragment.listQTY.get(pos).getStock_control() == 1 && hostFragment.listQTY.get(pos).getStock_ignore() == 1) {
                        qtyChange = 0;
                    } else {
                        if (hostFragment.listQTY.get(pos).getStock_control() == 1) {
                            qtyChange = 2;
                        }
                    }
                }

                Log.d("InvoiceFragment", "__ItemCustomizeDialog__ 1 ");
                // The dialog is opened with the line's item, price, discount, addons, line number
                // and combo flags plus the invoice-wide currency, decimal places and discount
                // limits; the anonymous subclass supplies the callbacks that apply its result to
                // this line.
                ItemCustomizeDialog itemCustomizeDialog = new ItemCustomizeDialog(hostFragment.activity, hostFragment.listQTY.get(pos).getTemp_ItemCode(), hostFragment.listQTY.get(pos).getTemp_ProductName(), hostFragment.listQTY.get(pos).getTemp_Discount_type(), hostFragment.listQTY.get(pos).getAddons(), weight_qty, hostFragment.listQTY.get(pos).getTemp_ItemPrice(), hostFragment.listQTY.get(pos).getTemp_ItemDiscount(), hostFragment.listQTY.get(pos).getTemp_LineNo(), hostFragment.MainInvoiceNumber, hostFragment.Currency, hostFragment.decimalP, hostFragment.lineTotalChange, false, InvoiceFragment.CusID, add_qty, qtyChange, hostFragment.listQTY.get(pos).getPrice_Change(), 0, hostFragment.listQTY.get(pos).getIsComposit(), hostFragment, hostFragment.discount_per, hostFragment.listQTY.get(pos).getIsCombo(), hostFragment.maxPercentage, hostFragment.maxValue, 1) {
                    // Applies the edited values to the line: its quantity is first zeroed by line
                    // number, the row is rewritten, then its discount is set and the totals are
                    // redrawn.
                    public void conform() {
                        String updated_price = getPrice();
                        Double updated_qty = getQty();
                        String updated_discount = getDiscount();
                        String updated_discountType = getDiscount_type();
                        String updated_addons = getAddons();
                        String updated_remark = getRemark();
                        // If the dialog reports stock as ignored on a stock-controlled line, the
                        // line is marked as ignoring stock before the branch below reads that
                        // flag.
                        if (hostFragment.listQTY.get(pos).getStock_control() == 1 && isIgnoreStock()) {
                            hostFragment.listQTY.get(pos).setStock_ignore(1);
                        }
                        hostFragment.updateInvoiceTempQtyZero(hostFragment.listQTY.get(pos).getTemp_LineNo());
                        // Lines without stock control, or whose stock is ignored, are replaced
                        // outright: the row with this lineNo is deleted and reinserted with the
                        // new quantity, price and addons under the same invoice and line number.
                        // Other lines go through updateInvoiceTempQTY, which also receives the
                        // stock ID and temp ID.
                        if (hostFragment.listQTY.get(pos).getStock_control() != 1 || hostFragment.listQTY.get(pos).getStock_ignore() != 0) {
                            // Ignoring stock on this line also sets the fragment-wide ignoreStock
                            // flag, which nothing here resets.
                            if (hostFragment.listQTY.get(pos).getStock_ignore() == 1) {
                                hostFragment.ignoreStock = true;
                            }
                            hostFragment.searchDB = DatabaseManager.getInstance().openDatabase();
                            hostFragment.searchDB.delete("InvoiceTemp", "lineNo=" + hostFragment.listQTY.get(pos).getTemp_LineNo(), null);
                            // The reinserted row carries a zero discount of type Percentage; the
                            // dialog's discount is written afterwards by
                            // updateInvoiceTempDiscount, so that call must stay after this insert.
                            hostFragment.InsertInvoiceTemp(Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_InvoiceNo()), hostFragment.listQTY.get(pos).getTemp_ItemCode(), updated_qty, "N/A", "0", updated_price, hostFragment.listQTY.get(pos).getTemp_ItemCost(), hostFragment.listQTY.get(pos).getTemp_TaxValue(), hostFragment.listQTY.get(pos).getTemp_LineNo(), 0, hostFragment.listQTY.get(pos).getIsKot(), "", updated_addons, "Percentage", "0.0");
                        } else {
                            hostFragment.updateInvoiceTempQTY(hostFragment.listQTY.get(pos).getTemp_ID(), updated_qty, hostFragment.listQTY.get(pos).getTemp_ItemCode(), Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_StockID()), Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_InvoiceNo()), updated_price, hostFragment.listQTY.get(pos).getTemp_TaxValue(), hostFragment.listQTY.get(pos).getTemp_LineNo(), hostFragment.listQTY.get(pos).getIsKot(), updated_addons);
                        }
                        // When updateLineDiscount returns an amount above zero for the new
                        // quantity and price, that amount replaces the dialog's discount as a
                        // Value type. For example, a dialog discount of 10 Percentage with a
                        // returned 3.5 is stored as 3.5 Value, while a returned 0.0 keeps 10
                        // Percentage.
                        Double Max_discount = hostFragment.updateLineDiscount(hostFragment.listQTY.get(pos).getTemp_LineNo(), updated_qty, updated_price);
                        if (Max_discount > 0.0d) {
                            updated_discount = Max_discount.toString();
                            updated_discountType = "Value";
                        }
                        // The discount text is passed through Utility.getNumuricString before
                        // Double.valueOf, and is stored with its type and the dialog's remark.
                        hostFragment.updateInvoiceTempDiscount(hostFragment.listQTY.get(pos).getTemp_LineNo(), Double.valueOf(Utility.getNumuricString(updated_discount)), updated_discountType, updated_remark);
                        hostFragment.totalUpdate();
                        if (hostFragment.white_label_enable.equals("1")) {
                            hostFragment.setReciptTotal();
                        } else {
                            hostFragment.totalDiscount.setText(hostFragment.context.getResources().getString(R.string.rep_total_discount_si) + " " + String.format(hostFragment.langFormat, "%,." + hostFragment.decimalP + "f", hostFragment.TotalDiscount + hostFragment.InvoiceTotalDiscount));

                        }
                        // totalPrice comes from the dialog's own line total for the final
                        // quantity, price, discount, type and addons, after any override above,
                        // and then the adapter is told to redraw the rows.
                        hostFragment.totalPrice = getLineTotal(updated_qty.toString(), updated_price, updated_discount, updated_discountType, updated_addons);
                        hostFragment.invoiceAdapter.notifyDataSetChanged();
                    }

                    // Removes the line. On an invoiceUpdate bill with a non-empty login password
                    // the removal waits for that password to be typed; otherwise it runs at once.
                    public void delete() {
                        // The list index is recomputed here from the current size and the tapped
                        // position.
                        int pos = hostFragment.listQTY.size() - (position + 1);
                        String product_pass = hostFragment.loginData.get("LOGIN_PASSWORD").toString();
                        hostFragment.loginData.get("LOGIN_NAME").toString();

                        // product_pass comes from the fragment's loginData; an empty value skips
                        // the password prompt.
                        if (hostFragment.bill_type.equals("invoiceUpdate") && !product_pass.equals("")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(hostFragment.context);
                            // The password field comes from a layout inflated with this dialog's
                            // own inflater and is kept on the fragment so the delete button's
                            // listener can read it.
                            View view = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                            builder.setView(view);
                            builder.setTitle(R.string.inv_item_cancel_new);
                            builder.setMessage(R.string.inv_item_cancel_body_new);
                            hostFragment.password = (EditText) view.findViewById(R.id.user_input_dialog);
                            hostFragment.password.setHint(hostFragment.context.getString(R.string.toast_login_pwd_error_msg_si));
                            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int clickId) {
                                    // The typed text is compared with the password freshly read
                                    // from getLoginDetails, not with loginData.
                                    if (hostFragment.password.getText().toString().equals((String) hostFragment.database.getLoginDetails().get("LOGIN_PASSWORD"))) {
                                        String temp_code = hostFragment.listQTY.get(pos).getTemp_ItemCode();
                                        // EditItem receives the item code together with the line's
                                        // temp ID parsed as an int.
                                        int temp_qty = Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_ID());
                                        // Lines without stock control skip EditItem through
                                        // short-circuiting; for stock-controlled lines the delete
                                        // goes ahead only when EditItem returns true, otherwise a
                                        // toast is shown and nothing is removed.
                                        if (hostFragment.listQTY.get(pos).getStock_control() == 0 || hostFragment.EditItem(temp_code, temp_qty)) {
                                            String deleteLineID = hostFragment.listQTY.get(pos).getTemp_LineNo();
                                            // The line row, its line discount, its addons and a
                                            // combo's items are all removed by line number so no
                                            // orphan rows remain for it.
                                            if (hostFragment.listQTY.get(pos).getIsCombo() == 1) {
                                                hostFragment.database.deleteComboItem(Integer.parseInt(deleteLineID), true);
                                            }
                                            // The temp record, its invoice discount row and its
                                            // addons are removed by line number, then the list and
                                            // totals are rebuilt in the same steps as after the
                                            // KOT or HOLD removal.
                                            hostFragment.deleteTempRecord(deleteLineID);
                                            hostFragment.database.deleteInvoiceDiscountTemp(deleteLineID);
                                            hostFragment.database.deleteAddonFromTemp(deleteLineID);
                                            hostFragment.getQTYList();
                                            hostFragment.invoiceItemList.setAdapter(hostFragment.invoiceAdapter);
                                            // Invoice discounts and InvoicePrefs are reset so
                                            // totalUpdate starts from the remaining lines only.
                                            hostFragment.InvoiceTrueTotalDiscount = 0.0d;
                                            hostFragment.InvoiceTotalDiscount = 0.0d;
                                            hostFragment.sharedpreferences = hostFragment.context.getSharedPreferences("InvoicePrefs", 0);
                                            hostFragment.editor = hostFragment.sharedpreferences.edit();
                                            hostFragment.editor.clear();
                                            hostFragment.editor.commit();
                                            hostFragment.totalUpdate();
                                            if (hostFragment.white_label_enable.equals("1")) {
                                                hostFragment.setReciptTotal();
                                            } else {
                                                hostFragment.totalDiscount.setText(hostFragment.context.getResources().getString(R.string.rep_total_discount_si) + " " +
                                                        String.format(hostFragment.langFormat, "%,." + hostFragment.decimalP + "f", hostFragment.TotalDiscount + hostFragment.InvoiceTotalDiscount));

                                            }
                                            // The portrait empty-invoice layout is restored with
                                            // the same branches as after a KOT or HOLD removal,
                                            // the keypad and non-keypad cases written in the other
                                            // order.
                                            if (hostFragment.activity.getResources().getConfiguration().orientation == 1) {
                                                if (hostFragment.listQTY.size() == 0) {
                                                    MainActivity.isInBucket = false;
                                                    hostFragment.invoiceItemList.setVisibility(8);
                                                    hostFragment.wrapperSpinner.setVisibility(0);
                                                    if (!hostFragment.invInputMode.equals("Key_Pad"))
                                                    {
                                                        hostFragment.LinearLayout3.setVisibility(8);
                                                        hostFragment.pagerWraper.setVisibility(0);
                                                        hostFragment.etBarcode.requestFocus();
                                                    } else {
                                                        if (hostFragment.database.getEnableOrderType().size() == 0) {
                                                            hostFragment.wrapperSpinner.setVisibility(8);
                                                        }
                                                        hostFragment.LinearLayout3.setVisibility(0);
                                                        hostFragment.pagerWraper.setVisibility(8);
                                                        hostFragment.wrapperExpand.setVisibility(8);
                                                        hostFragment.sp1.setVisibility(8);
                                                        hostFragment.searchView.setVisibility(8);
                                                        hostFragment.editDisplayItem.requestFocus();
                                                    }

                                                    if (hostFragment.online_app_customer == 1 && hostFragment.stock_maintain.equals("NORMAL") && hostFragment.invInputMode.equals("Img_Menu")) {
                                                        if (hostFragment.database.getDemoProductCount() > 0) {
                                                            ((MainActivity) hostFragment.activity).visibleClearFab(true);
                                                            ((MainActivity) hostFragment.activity).visibleFab(false);
                                                        }
                                                    }
                                                    hostFragment.tvBack.setVisibility(8);
                                                    hostFragment.drawerOpen.setVisibility(0);
                                                }
                                            }
                                            // The T508AC LED controller is cleared once the last
                                            // line is gone.
                                            if (hostFragment.device_type.equals("T508AC") && hostFragment.listQTY.size() == 0) {
                                                if (hostFragment.controller != null) {
                                                    hostFragment.controller.LedController_Clear();
                                                }
                                            }
                                        } else {
                                            Toast.makeText(hostFragment.context, hostFragment.context.getResources().getString(R.string.inv_edit_si), 0).show();
                                        }
                                    } else if (hostFragment.password.getText().toString().isEmpty() || hostFragment.password.getText().toString().equals("")) {
                                        Toast.makeText(hostFragment.context, hostFragment.context.getResources().getString(R.string.toast_validate_fill_required_si), 0).show();
                                    } else {
                                        Toast.makeText(hostFragment.context, hostFragment.context.getResources().getString(R.string.login_error_pwd_si), 0).show();
                                    }
                                }
                            });

                            // Cancel has no listener, so pressing it only closes the prompt.
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.create().show();
                        } else {
                            // The try covers the int parsing of the temp ID and line number: a
                            // value that does not parse throws before anything is deleted, and the
                            // exception is only printed.
                            try {
                                String temp_code = hostFragment.listQTY.get(pos).getTemp_ItemCode();
                                int temp_qty = Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_ID());
                                int line_no = Integer.parseInt(hostFragment.listQTY.get(pos).getTemp_LineNo());
                                if (hostFragment.listQTY.get(pos).getStock_control() == 0 || hostFragment.EditItem(temp_code, temp_qty)) {
                                    // A combo line's components are removed with the line, so a
                                    // delete that EditItem refuses keeps both.
                                    if (hostFragment.listQTY.get(pos).getIsCombo() == 1) {
                                        hostFragment.database.deleteComboItem(line_no, true);
                                    }
                                    // Removal order matches the password path: temp record,
                                    // invoice discount row, addons, then list reload and total
                                    // recomputation.
                                    String deleteLineID = hostFragment.listQTY.get(pos).getTemp_LineNo();
                                    hostFragment.deleteTempRecord(deleteLineID);
                                    hostFragment.database.deleteInvoiceDiscountTemp(deleteLineID);
                                    hostFragment.database.deleteAddonFromTemp(deleteLineID);
                                    hostFragment.getQTYList();
                                    hostFragment.invoiceItemList.setAdapter(hostFragment.invoiceAdapter);
                                    hostFragment.InvoiceTrueTotalDiscount = 0.0d;
                                    hostFragment.InvoiceTotalDiscount = 0.0d;
                                    hostFragment.sharedpreferences = hostFragment.context.getSharedPreferences("InvoicePrefs", 0);
                                    hostFragment.editor = hostFragment.sharedpreferences.edit();
                                    hostFragment.editor.clear();
                                    hostFragment.editor.commit();
                                    hostFragment.totalUpdate();

                                    if (hostFragment.white_label_enable.equals("1")) {
                                        hostFragment.setReciptTotal();
                                    } else {
                                        hostFragment.totalDiscount.setText(hostFragment.context.getResources().getString(R.string.rep_total_discount_si) + " " +
                                                String.format(hostFragment.langFormat, "%,." + hostFragment.decimalP + "f", hostFragment.TotalDiscount + hostFragment.InvoiceTotalDiscount));

                                    }
                                    // Portrait restore of the empty-invoice layout, as in the
                                    // other delete paths.
                                    if (hostFragment.activity.getResources().getConfiguration().orientation == 1) {
                                        if (hostFragment.listQTY.size() == 0) {
                                            MainActivity.isInBucket = false;
                                            hostFragment.invoiceItemList.setVisibility(8);
                                            hostFragment.wrapperSpinner.setVisibility(0);
                                            if (!hostFragment.invInputMode.equals("Key_Pad"))
                                            {
                                                hostFragment.LinearLayout3.setVisibility(8);
                                                hostFragment.pagerWraper.setVisibility(0);
                                                hostFragment.etBarcode.requestFocus();
                                            } else {
                                                if (hostFragment.database.getEnableOrderType().size() == 0) {
                                                    hostFragment.wrapperSpinner.setVisibility(8);
                                                }
                                                hostFragment.LinearLayout3.setVisibility(0);
                                                hostFragment.pagerWraper.setVisibility(8);
                                                hostFragment.wrapperExpand.setVisibility(8);
                                                hostFragment.sp1.setVisibility(8);
                                                hostFragment.searchView.setVisibility(8);
                                                hostFragment.editDisplayItem.requestFocus();
                                            }
                                            if (hostFragment.online_app_customer == 1 && hostFragment.stock_maintain.equals("NORMAL") && hostFragment.invInputMode.equals("Img_Menu")) {
                                                if (hostFragment.database.getDemoProductCount() > 0) {
                                                    ((MainActivity) hostFragment.activity).visibleClearFab(true);
                                                    ((MainActivity) hostFragment.activity).visibleFab(false);
                                                }
                                            }
                                            hostFragment.tvBack.setVisibility(8);
                                            hostFragment.drawerOpen.setVisibility(0);
                                        }
                                    }
                                    // As in the other delete paths, the T508AC LED controller is
                                    // cleared when the list is empty and a controller is set.
                                    if (hostFragment.device_type.equals("T508AC") && hostFragment.listQTY.size() == 0) {
                                        if (hostFragment.controller != null) {
                                            hostFragment.controller.LedController_Clear();
                                        }
                                    }
                                } else {
                                    Toast.makeText(hostFragment.context, hostFragment.context.getResources().getString(R.string.inv_edit_si), 0).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Closing the dialog without confirming changes nothing on the line.
                    public void cancle() {
                    }

                    // The combo callback does nothing for this dialog.
                    public void combo(double qty, String price, String discount, String discount_type) {
                    }
                };

                // The line's remark is handed to the dialog before it is shown so editing starts
                // from it; conform reads the result back through getRemark.
                itemCustomizeDialog.setRemark(hostFragment.listQTY.get(pos).itemRemark);
                itemCustomizeDialog.show();

            }
        }
    }
