/*
 * Draws one card per dining table in a reservation dialog's grid and turns taps on a card into
 * selection, editing, printing or merge actions. Binding runs in a fixed order: colorSelectTable
 * picks the card's state colour, setReceiptData lays out the open bills, and clickAction attaches
 * listeners that capture the current OrderDestination. Shared state lives outside the adapter:
 * DialogReservation keeps the selected-table map keyed by table code, and ReceiptDynamicData holds
 * the temp main invoice number of the receipt being edited. The abstract hooks onItemClick,
 * refreshDataList, openDialogProcessingReceipt and edit are supplied by a subclass. Several tap
 * paths disable the tableView icon, and the path they lead to enables it again.
 */
package com.norvenex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.dialog.DialogReservation;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public abstract class TablesAdapter extends RecyclerView.Adapter<TablesAdapter.ViewHolder> {

    private final String TAG = "TablesAdapter";

    /**
     * Backing list, one card per entry; it is stored by reference and must not be null, because
     * getItemCount reads its size directly.
     */
    private List<OrderDestination> orderDestinationList;

    private Context context;

    private DataBase dataBase;

    /**
     * Owns the map of selected table codes and opens the item and print dialogs for a single
     * receipt.
     */
    private DialogReservation dialogReservation;

    /**
     * Read once when the adapter is built, so a later change to the profile's decimal places only
     * shows in a new adapter; used to format every card total.
     */
    private int decimalP = ProfileData.getInstance().getDecimalPlaces();

    /**
     * Sizes in dp, converted to pixels by dpToPx each time layout params are built.
     */
    private int widthPortrait = 175;
    private int widthLandscape = 230;
    private int marginPortrait = 3;
    private int marginLandscape = 10;

    public TablesAdapter(DialogReservation dialogReservation, Context context, DataBase dataBase, List<OrderDestination> orderDestinationList) {
        this.context = context;
        this.dataBase = dataBase;
        this.orderDestinationList = orderDestinationList;
        this.dialogReservation = dialogReservation;
    }

    /**
     * Swaps in a new list and redraws every card; the old list is no longer referenced.
     */
    public void setOrderDestinationList(List<OrderDestination> orderDestinationList) {
        this.orderDestinationList = orderDestinationList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TablesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_card_squre, parent, false);

        // Card width and margins depend on orientation and are set once per inflated view, because
        // RecyclerView reuses the holder for other positions.
        LinearLayout cardBgLayout = view.findViewById(R.id.card_bg);
        cardBgLayout.setLayoutParams(getLayoutParams());

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TablesAdapter.ViewHolder holder, int position) {
        OrderDestination orderDestination = orderDestinationList.get(position);
        holder.table_name.setText(orderDestination.getTableName());

        // colorSelectTable must run before setReceiptData: it sets the empty-content text, and
        // setReceiptData then decides whether that text is visible.
        colorSelectTable(orderDestination, holder);
        setReceiptData(orderDestination, holder);
        clickAction(orderDestination, holder);
    }

    @Override
    public int getItemCount() {
        return orderDestinationList.size();
    }

    /**
     * Picks one of three colours. Dining applies when the table has open bills and its invoice is
     * not the one being edited. Reserved applies when the table code is in the selected map.
     * Otherwise the table shows as available. The dining branch leaves the empty-content text
     * unchanged; that text is hidden later for tables with bills.
     */
    private void colorSelectTable(OrderDestination orderDestination, ViewHolder holder) {
        Log.d(TAG, "_colorSelectTable_ " + orderDestination.getTableSelect() + "-" + orderDestination.getInvNo() + "-" + ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());

        // getInvNo must not be null here; it is compared with the temp main invoice number to tell
        // another order's table from the one being edited.
        if (orderDestination.getOpenBillReceiptList().size() > 0 && !orderDestination.getInvNo().equals(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber())) {
            holder.table_name.setBackgroundColor(context.getResources().getColor(R.color.table_dining));
        } else if (dialogReservation.getSelectedTable().get(orderDestination.getCode()) != null) {
            holder.table_name.setBackgroundColor(context.getResources().getColor(R.color.table_reserved));
            holder.textViewEmptyContent.setText(context.getString(R.string.table_adapter_select_table));
        } else {
            holder.table_name.setBackgroundColor(context.getResources().getColor(R.color.input_under_line));
            holder.textViewEmptyContent.setText(context.getString(R.string.table_adapter_table_available_msg));
        }
    }

    /**
     * Lays out the card by the number of open bills: none shows the empty message, one shows that
     * bill's details, and two or more show a count with a combined total. Every branch sets the
     * visibility of each view it relies on, because a recycled holder keeps whatever visibility
     * its last binding left.
     */
    private void setReceiptData(OrderDestination orderDestination, ViewHolder holder) {

        if (orderDestination.getOpenBillReceiptList().size() == 0) {
            hideReceiptInfo(holder);
            holder.textViewEmptyContent.setVisibility(View.VISIBLE);
        } else if (orderDestination.getOpenBillReceiptList().size() == 1) {
            OpenBillReceipt openBillReceipt = orderDestination.getOpenBillReceiptList().get(0);

            // Data table type 3 replaces the total with a "Customer Order" label and hides every
            // action icon and the detail rows.
            if (openBillReceipt.getDataTable() == 3) {
                holder.linearLayoutReservedBy.setVisibility(View.GONE);
                holder.linearLayoutKot.setVisibility(View.GONE);
                holder.linearLayoutNote.setVisibility(View.GONE);
                holder.textViewInvoiceTotal.setVisibility(View.VISIBLE);
                holder.textViewInvoiceTotal.setText("Customer Order");
                holder.tablePrint.setVisibility(View.GONE);
                holder.tableView.setVisibility(View.GONE);
                holder.edit_order.setVisibility(View.GONE);
                holder.button_wrapper.setVisibility(View.GONE);
            } else {
                // The reserved-by row stays hidden when there is no customer, no customer id, or
                // the id is "COM1"; otherwise it shows first and last name joined by a space.
                if (openBillReceipt.getCustomer() == null || openBillReceipt.getCustomer().getCustomerId() == null || openBillReceipt.getCustomer().getCustomerId().equals("COM1")) {
                    holder.linearLayoutReservedBy.setVisibility(View.GONE);
                } else {
                    holder.textViewReservedBy.setText(openBillReceipt.getCustomer().getCustomerFirstName() + " " + openBillReceipt.getCustomer().getCustomerLastName());
                    holder.linearLayoutReservedBy.setVisibility(View.VISIBLE);
                }

                if (openBillReceipt.getKotNumber() != null && openBillReceipt.getKotNumber().length() > 0) {
                    holder.textViewKot.setText(openBillReceipt.getKotNumber());
                    holder.linearLayoutKot.setVisibility(View.VISIBLE);
                } else {
                    holder.linearLayoutKot.setVisibility(View.GONE);
                }

                // Bill note is shown when present
                if (openBillReceipt.getBillNote() != null && !openBillReceipt.getBillNote().isEmpty()) {
                    holder.textViewNote.setText(openBillReceipt.getBillNote());
                    holder.linearLayoutNote.setVisibility(View.VISIBLE);
                } else {
                    holder.linearLayoutNote.setVisibility(View.GONE);
                }

                // This branch has exactly one bill, so the loop total equals that bill's receipt
                // total; for example, 12.5 is formatted with decimalP places by Utility.
                double totalAmount = 0.0;
                for (OpenBillReceipt openBill : orderDestination.getOpenBillReceiptList()) {
                    totalAmount = totalAmount + openBill.getReceiptTotal();
                }
                holder.textViewInvoiceTotal.setText(Utility.getDecimalPlaceString(decimalP, totalAmount));
                holder.textViewInvoiceTotal.setVisibility(View.VISIBLE);

                // Actions are hidden on the table whose invoice is the receipt currently held in
                // ReceiptDynamicData, so that order cannot be acted on from its own card.
                if (orderDestination.getInvNo().equals(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber())) {
                    holder.button_wrapper.setVisibility(View.GONE);
                } else {
                    holder.button_wrapper.setVisibility(View.VISIBLE);
                }

                // The print icon needs full access on permission "3012"; the same check in the
                // ViewHolder controls the icon's wrapper.
                if (((MainActivity) context).getUserEnable("3012") == Constant.fullAccess) {
                    holder.tablePrint.setVisibility(View.VISIBLE);
                } else {
                    holder.tablePrint.setVisibility(View.GONE);
                }
                holder.tableView.setVisibility(View.VISIBLE);
                holder.tableView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_outline_visibility_24));
                holder.edit_order.setVisibility(View.VISIBLE);
            }

            // edit order button is hidden for data table type 0 and for orders from an eCommerce channel
            if (openBillReceipt.getDataTable() == 0) {
                holder.edit_order.setVisibility(View.GONE);
            } else if (openBillReceipt.getDataTable() == 1) {
                if (!openBillReceipt.geteComChannelChannelCode().isEmpty()) {
                    holder.edit_order.setVisibility(View.GONE);
                }
            }

            // Only a single-bill card shows its receipt name; the multi-bill branch hides this
            // wrapper.
            holder.wrapperViewReceipt.setVisibility(View.VISIBLE);
            holder.textViewReceipt.setText(openBillReceipt.getReceiptName());
            holder.textViewEmptyContent.setVisibility(View.GONE);
            holder.linearNumberOfOrders.setVisibility(View.GONE);
        } else {
            // Shows the bill count and the sum of all receipt totals; for example, three bills of
            // 10, 20 and 5.25 show 3 and 35.25. The view icon changes to a merge icon, and tapping
            // it leads to the merge prompt in openDetailView.
            holder.textNumberOfOrders.setText(String.valueOf(orderDestination.getOpenBillReceiptList().size()));

            double totalAmount = 0.0;
            for (OpenBillReceipt openBill : orderDestination.getOpenBillReceiptList()) {
                totalAmount = totalAmount + openBill.getReceiptTotal();
            }

            holder.textViewInvoiceTotal.setText(Utility.getDecimalPlaceString(decimalP, totalAmount));
            holder.linearNumberOfOrders.setVisibility(View.VISIBLE);
            if (orderDestination.getInvNo().equals(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber())) {
                holder.button_wrapper.setVisibility(View.GONE);
            } else {
                holder.button_wrapper.setVisibility(View.VISIBLE);
            }
            holder.textViewEmptyContent.setVisibility(View.GONE);
            holder.textViewInvoiceTotal.setVisibility(View.VISIBLE);
            holder.linearLayoutReservedBy.setVisibility(View.GONE);
            holder.wrapperViewReceipt.setVisibility(View.GONE);
            holder.linearLayoutKot.setVisibility(View.GONE);
            holder.linearLayoutNote.setVisibility(View.GONE);
            holder.edit_order.setVisibility(View.GONE);
            holder.tablePrint.setVisibility(View.GONE);
            holder.tableView.setVisibility(View.VISIBLE);
            holder.tableView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_call_merge_24));
        }

        // The pending-approvals link does not depend on the bill count; it appears whenever the
        // eCommerce pending count is above zero.
        if (orderDestination.getEcommercePendingOrdersCount() > 0) {
            holder.pending_approvals.setVisibility(View.VISIBLE);
            holder.pending_approvals.setText("Pending approvals: " + orderDestination.getEcommercePendingOrdersCount());
            // ORs the underline flag into the existing paint flags so the other flags are kept.
            holder.pending_approvals.setPaintFlags(holder.pending_approvals.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.pending_approvals.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every bind, replacing earlier listeners so each one captures this position's
     * OrderDestination and holder.
     */
    private void clickAction(OrderDestination orderDestination, ViewHolder viewHolder) {

        viewHolder.textViewEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick_selectTable 1");
            }
        });

        // The edit icon routes through clickTable, which re-checks the stored hold receipt before
        // editing.
        viewHolder.edit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTable(orderDestination, viewHolder);
            }
        });

        viewHolder.tableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is disabled before work starts so repeated taps cannot open several
                // dialogs; openDetailView enables it again on each of its paths.
                viewHolder.tableView.setEnabled(false);
                openDetailView(orderDestination, viewHolder);
            }
        });

        viewHolder.tablePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing applies only to a single-bill table. The receipt is reloaded by invoice
                // number, and if it is already cancelled or completed its open-bill hold record is
                // deleted instead of printed.
                if (orderDestination.getOpenBillReceiptList().size() == 1) {
                    OpenBillReceipt receipt = DataBase2.getKOTByMainInvoiceNumber(orderDestination.getInvNo());
                    if (receipt.getIsCancelInvoice() == 1 || receipt.getIsCompleteInvoice() == 1) {
                        dataBase.deleteSelectedTableDownload(orderDestination.getInvNo(), Constant.HOLD_TYPE_OPEN_BILL);
                    } else {
                        dialogReservation.printHoldOnClickListener(receipt);
                    }
                }
            }
        });

        viewHolder.linearLayoutReservationDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card body toggles selection only on an empty table or on the table of the
                // receipt being edited. The map entry is added or removed, this card alone is
                // recoloured, and onItemClick lets the subclass react to the new selection.
                if (orderDestination.getOpenBillReceiptList().size() == 0 || orderDestination.getInvNo().equals(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber())) {
                    if (dialogReservation.getSelectedTable().get(orderDestination.getCode()) == null) {
                        dialogReservation.setSelectedTable(orderDestination.getCode());
                    } else {
                        dialogReservation.getSelectedTable().remove(orderDestination.getCode());
                    }
                    colorSelectTable(orderDestination, viewHolder);
                    onItemClick();
                }
            }
        });

        viewHolder.pending_approvals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the eCommerce receipts for this table name, passing an empty first
                // argument. If exactly one is found, its item dialog opens directly; otherwise the
                // subclass handles the list with tag 1.
                List<OpenBillReceipt> list = DataBase2.getAllEComReceipts1("", orderDestination.tableName);
                if (list.size() == 1) {
                    OpenBillReceipt receipt = DataBase2.getEComReceiptByOrderReferenceNumber(context, list.get(0).getMainInvoiceNumber());
                    dialogReservation.openItemDialog(receipt);
                    viewHolder.tableView.setEnabled(true);
                } else {
                    openDialogProcessingReceipt(orderDestination, 1);
                }
            }
        });
    }

    /**
     * Called after the card body changes the selected-table map.
     */
    public abstract void onItemClick();

    /**
     * Handles the edit icon. If a hold receipt exists and the table has one bill: when the table
     * is selected or no receipt is being edited, the bill is reloaded, and a closed bill has its
     * hold deleted, a bill without an eCommerce reference is edited, and any other bill opens its
     * details. When a receipt is being edited and the table is not selected, the table is selected
     * instead. With several bills the detail or merge path runs.
     */
    private void clickTable(OrderDestination orderDestination, ViewHolder viewHolder) {
        Log.d(TAG, "_onClick_selectedTable_isExistHoldReceipt " + DataBase2.isExistHoldReceipt(orderDestination.getInvNo()));

        if (DataBase2.isExistHoldReceipt(orderDestination.getInvNo())) {
            // Example: with isEditReceipt true and the table code absent from the map, the
            // condition is false, so the else-if branch adds the table to the current selection
            // instead of editing it.
            if ((orderDestination.getOpenBillReceiptList().size() == 1 && (dialogReservation.getSelectedTable().get(orderDestination.getCode()) != null || !ReceiptDynamicData.getInstance().isEditReceipt()))) {
                OpenBillReceipt receipt = DataBase2.getKOTByMainInvoiceNumber(orderDestination.getInvNo());
                if (receipt.getIsCancelInvoice() == 1 || receipt.getIsCompleteInvoice() == 1) {
                    dataBase.deleteSelectedTableDownload(orderDestination.getInvNo(), Constant.HOLD_TYPE_OPEN_BILL);
                    viewHolder.tableView.setEnabled(true);
                } else {
                    if (receipt.getEComReferenceNumber().isEmpty()) {
                        editReservation(receipt, orderDestination, viewHolder);
                    } else {
                        openDetailView(orderDestination, viewHolder);
                    }
                }
            } else if (orderDestination.getOpenBillReceiptList().size() == 1) {
                dialogReservation.setSelectedTable(orderDestination.getCode());
                colorSelectTable(orderDestination, viewHolder);
                viewHolder.tableView.setEnabled(true);
                Log.d(TAG, "onClick_selectTable 2");
            } else {
                openDetailView(orderDestination, viewHolder);
            }
        } else {
            // No hold receipt matches the card's invoice, so its download record is removed and
            // the subclass reloads the list to drop the stale card.
            dataBase.deleteSelectedTableDownload(orderDestination.getInvNo(), Constant.HOLD_TYPE_OPEN_BILL);
            viewHolder.tableView.setEnabled(true);
            refreshDataList();
        }
    }

    public abstract void refreshDataList();

    /**
     * A single bill opens its item dialog unless it is already cancelled or completed, in which
     * case its hold record is deleted. Several bills lead to a prompt offering to merge them.
     */
    private void openDetailView(OrderDestination orderDestination, ViewHolder viewHolder) {
        if (orderDestination.getOpenBillReceiptList().size() == 1) {
            OpenBillReceipt receipt = DataBase2.getKOTByMainInvoiceNumber(orderDestination.getInvNo());

            if (receipt.getIsCancelInvoice() == 1 || receipt.getIsCompleteInvoice() == 1) {
                dataBase.deleteSelectedTableDownload(orderDestination.getInvNo(), Constant.HOLD_TYPE_OPEN_BILL);
                viewHolder.tableView.setEnabled(true);
            } else {
                dialogReservation.openItemDialog(receipt);
                viewHolder.tableView.setEnabled(true);
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.table_adapter_processing_receipts_merge_open_order);
            alertDialog.setMessage(context.getString(R.string.table_adapter_there_are_multiple_orders_available_in) + " " + orderDestination.tableName + "." + context.getString(R.string.table_adapter_do_you_want_to_merge_them));
            // Not cancelable, so the prompt closes only through Merge or Cancel, and both close
            // paths run the dismiss listener set below.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.table_adapter_merge_all_alert_dialog, (dialog, which) -> {
                // Tag 2 marks the merge request; the pending-approvals path uses tag 1 for the
                // same hook.
                openDialogProcessingReceipt(orderDestination, 2);
                viewHolder.tableView.setEnabled(true);
            });
            alertDialog.setNegativeButton(R.string.table_adapter_alert_cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog alert = alertDialog.create();
            alert.show();

            // Attached after show and fired whichever button closes the dialog, so the view icon
            // is always enabled again once the prompt is gone.
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    viewHolder.tableView.setEnabled(true);
                }
            });
        }
    }

    /**
     * Receives the table and a tag telling where the request came from: 1 for pending approvals, 2
     * for merge.
     */
    public abstract void openDialogProcessingReceipt(OrderDestination orderDestination, int tag);

    /**
     * Called once the user confirms updating an open order from another table.
     */
    public abstract void edit(OpenBillReceipt receipt);

    /**
     * Returns false only when the receipt and its cashier are present, the user is not "admin",
     * the user has full access on "3013", and the cashier differs from the current user name; that
     * case also shows a denial toast. Every other case returns true, including a null receipt.
     */
    private boolean checkPermission(OpenBillReceipt receipt) {
        if (receipt != null && receipt.getCashier() != null) {
            if (!((MainActivity) context).getUname().equals("admin")) {
                if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess) {
                    if (!receipt.getCashier().equals(((MainActivity) context).getUname())) {
                        CommonMethod.showToast(context, R.string.table_adapter_permission_denied);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Hides the receipt rows and the action wrapper for a table with no open bills; the edit, view
     * and print icons are not touched here.
     */
    private void hideReceiptInfo(ViewHolder holder) {
        holder.textViewInvoiceTotal.setVisibility(View.GONE);
        holder.linearLayoutReservedBy.setVisibility(View.GONE);
        holder.wrapperViewReceipt.setVisibility(View.GONE);
        holder.linearLayoutKot.setVisibility(View.GONE);
        holder.linearLayoutNote.setVisibility(View.GONE);
        holder.linearNumberOfOrders.setVisibility(View.GONE);
        holder.button_wrapper.setVisibility(View.GONE);
    }

    /**
     * An inner (non-static) class so its constructor can reach the adapter's context for the
     * permission check.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView edit_order;
        LinearLayout card_bg, button_wrapper;
        TextView table_name;
        CardView cardViewTable;
        TextView textViewReservedBy, textViewReceipt, textViewKot, textViewNote, textViewInvoiceTotal, textViewEmptyContent, pending_approvals, textNumberOfOrders;
        ImageView tableView, tablePrint;
        LinearLayout linearLayoutReservationDetails, linearLayoutKot, linearLayoutNote, linearLayoutReservedBy, table_print_wrapper, linearNumberOfOrders, wrapperViewReceipt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            edit_order = (ImageView) itemView.findViewById(R.id.edit_order);
            card_bg = (LinearLayout) itemView.findViewById(R.id.card_bg);
            table_name = (TextView) itemView.findViewById(R.id.table_name);
            cardViewTable = (CardView) itemView.findViewById(R.id.cardViewTable);
            textViewReservedBy = (TextView) itemView.findViewById(R.id.textViewReservedBy);
            textViewReceipt = (TextView) itemView.findViewById(R.id.textViewReceipt);
            textViewKot = (TextView) itemView.findViewById(R.id.textViewKot);
            textViewNote = (TextView) itemView.findViewById(R.id.textViewNote);
            textViewInvoiceTotal = (TextView) itemView.findViewById(R.id.textViewInvoiceTotal);
            linearLayoutReservationDetails = (LinearLayout) itemView.findViewById(R.id.linearLayoutReservationDetails);
            textViewEmptyContent = (TextView) itemView.findViewById(R.id.textViewEmptyContent);
            tableView = (ImageView) itemView.findViewById(R.id.table_view);
            tablePrint = (ImageView) itemView.findViewById(R.id.table_print);
            linearLayoutKot = (LinearLayout) itemView.findViewById(R.id.linearLayoutKot);
            linearLayoutNote = (LinearLayout) itemView.findViewById(R.id.linearLayoutNote);
            linearLayoutReservedBy = (LinearLayout) itemView.findViewById(R.id.linearLayoutReservedBy);
            table_print_wrapper = (LinearLayout) itemView.findViewById(R.id.table_print_wrapper);
            linearNumberOfOrders = (LinearLayout) itemView.findViewById(R.id.linearNumberOfOrders);
            textNumberOfOrders = (TextView) itemView.findViewById(R.id.textNumberOfOrders);
            wrapperViewReceipt = (LinearLayout) itemView.findViewById(R.id.wrapperViewReceipt);
            pending_approvals = (TextView) itemView.findViewById(R.id.pending_approvals);
            button_wrapper = (LinearLayout) itemView.findViewById(R.id.button_wrapper);

            // Print button is shown only when the user has the print permission
            if (((MainActivity) context).getUserEnable("3012") == Constant.fullAccess) {
                table_print_wrapper.setVisibility(View.VISIBLE);
            } else {
                table_print_wrapper.setVisibility(View.GONE);
            }

        }
    }

    /* Layout params of the table card for the current orientation:
     * fixed width and margins, height wraps content.
     * */

    private LinearLayout.LayoutParams getLayoutParams() {
        // The profile's orientation wins when ProfileData exists: 1 means portrait and any other
        // value means landscape. Without the profile, the device configuration decides.
        if (ProfileData.getInstance() != null) {
            if (ProfileData.getInstance().getOrientation() == 1) {
                return getLayoutParamsPortrait();
            } else {
                return getLayoutParamsLandscape();
            }
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return getLayoutParamsPortrait();
            } else {
                return getLayoutParamsLandscape();
            }
        }

    }

    private LinearLayout.LayoutParams getLayoutParamsPortrait() {
        // Example at density 1.5: the width is 175 × 1.5 = 262.5, rounded to 263 px, and each
        // margin is 3 × 1.5 = 4.5, rounded to 5 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(widthPortrait, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(marginPortrait, context), dpToPx(marginPortrait, context), dpToPx(marginPortrait, context), dpToPx(marginPortrait, context));
        return params;
    }

    private LinearLayout.LayoutParams getLayoutParamsLandscape() {
        // Example at density 2.0: the width is 230 × 2 = 460 px, and each margin is 20 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(widthLandscape, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(marginLandscape, context), dpToPx(marginLandscape, context), dpToPx(marginLandscape, context), dpToPx(marginLandscape, context));
        return params;
    }

    private static int dpToPx(int dp, Context context) {
        // Multiplies by the display density and rounds to the nearest pixel, with halves rounded
        // up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The permission check comes first; a denial enables the icon again and stops. If the receipt
     * is the one already being edited, tapping removes its table from the selection and recolours
     * the card. Otherwise a confirmation dialog lists the receipt's table names, and Update hands
     * the receipt to edit.
     */
    private void editReservation(OpenBillReceipt openBillReceipt, OrderDestination orderDestination, ViewHolder viewHolder) {
        if (!checkPermission(openBillReceipt)) {
            viewHolder.tableView.setEnabled(true);
            return;
        }

        if (openBillReceipt.getMainInvoiceNumber().equals(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber())) {
            dialogReservation.getSelectedTable().remove(orderDestination.getCode());
            colorSelectTable(orderDestination, viewHolder);
            viewHolder.tableView.setEnabled(true);
            Log.d(TAG, "onClick_selectTable 3");
        } else {
            // The body string is filled with the receipt's table names through String.format, so
            // the resource must hold one matching placeholder.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.table_adapter_update_open_order))
                    .setMessage(String.format(context.getResources().getString(R.string.table_adapter_order_update_body), openBillReceipt.getTableNames()))
                    .setPositiveButton(context.getString(R.string.table_adapter_btn_update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "table_adapter_onClick_ openOrder 1");
                            edit(openBillReceipt);
                            viewHolder.tableView.setEnabled(true);
                        }
                    })
                    .setNegativeButton(context.getString(R.string.table_adapter_btn_cancel), null)
                    .create();
            dialog.show();

            // Set after show so that closing by Update, Cancel or outside touch always enables the
            // view icon again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    viewHolder.tableView.setEnabled(true);
                }
            });
        }
    }
}
