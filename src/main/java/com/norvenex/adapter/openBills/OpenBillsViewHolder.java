/*
 * Holds the views of one open bill row. The constructor looks up the views once; bind then fills
 * them from a receipt and installs listeners that forward each action to the Listener. naviStatus
 * must be set before bind, because bind uses it both to decide whether the address button shows
 * and as the account type passed to print.
 */
package com.norvenex.adapter.openBills;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

/**
 * One open bill row: name or KOT number, tables, time, due time, customer and total, with a
 * select box and print, edit and address buttons that report to the listener.
 */
public class OpenBillsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Callbacks for row actions. A check box change calls onItemSelectClicked first and then
     * either select or unSelect.
     */
    public interface Listener {
        void onItemSelectClicked(OpenBillReceipt openBillReceipt);

        void onItemClicked(OpenBillReceipt openBillReceipt, int position);

        void print(OpenBillReceipt openBillReceipt, String accountType);

        void edit(OpenBillReceipt openBillReceipt);

        void select(OpenBillReceipt openBillReceipt);

        void unSelect(OpenBillReceipt openBillReceipt);

        void address(OpenBillReceipt openBillReceipt, int position);
    }

    private final Listener listener;
    /**
     * Empty until setNaviStatus is called, so the address button stays hidden.
     */
    private String naviStatus = "";
    private final TextView refNo, table, createDate, dueDate, customerName, customerTel, total;
    private final CheckBox select;
    private final Button edit, print, address;
    private final View divider;

    public OpenBillsViewHolder(View view, Context context, DataBase dataBase, Listener listener) {
        super(view);
        this.listener = listener;
        refNo = view.findViewById(R.id.tv_ref_no);
        table = view.findViewById(R.id.tv_table);
        createDate = view.findViewById(R.id.tv_create_date);
        dueDate = view.findViewById(R.id.tv_due_date);
        customerName = view.findViewById(R.id.tv_cust_name);
        customerTel = view.findViewById(R.id.tv_cust_tel);
        total = view.findViewById(R.id.tv_total);
        select = view.findViewById(R.id.cb_select);
        edit = view.findViewById(R.id.btnEdit);
        print = view.findViewById(R.id.btn_print_hold);
        address = view.findViewById(R.id.btnAddress);
        divider = view.findViewById(R.id.divider);
    }

    /**
     * This takes effect only at the next bind.
     */
    public void setNaviStatus(String naviStatus) {
        this.naviStatus = naviStatus;
    }

    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bind(final OpenBillReceipt receipt, final int position) {
        String kot = receipt.getKotNumber();
        // The receipt name is preferred; a null or empty name falls back to the KOT number.
        refNo.setText(receipt.getReceiptName() != null && !receipt.getReceiptName().isEmpty() ? receipt.getReceiptName() : kot);
        table.setText(receipt.getTableNames());
        createDate.setText(receipt.getDateTime());
        dueDate.setText(receipt.getDueDateTime());
        // The due date hides when it is null or empty, so no blank line is left.
        dueDate.setVisibility(receipt.getDueDateTime() == null || receipt.getDueDateTime().isEmpty() ? View.GONE : View.VISIBLE);
        // Both customer fields are cleared when there is no customer, because a reused holder
        // would otherwise keep the previous receipt's customer.
        if (receipt.getCustomer() != null) {
            customerName.setText(receipt.getCustomer().getCustomerFirstName());
            customerTel.setText(receipt.getCustomer().getPhone());
        } else {
            customerName.setText("");
            customerTel.setText("");
        }
        // The total uses the decimal places from the shared profile.
        total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptTotal()));
        // The address button shows only when naviStatus equals "New Orders" exactly, including
        // case.
        address.setVisibility(naviStatus.equals("New Orders") ? View.VISIBLE : View.GONE);

        // The listener is detached before setChecked so that restoring this receipt's state cannot
        // fire a listener bound to an earlier receipt.
        select.setOnCheckedChangeListener(null);
        select.setChecked(receipt.getOpenBillReceiptWrapper().isSelected());
        // The wrapper is updated first, then onItemSelectClicked runs, then select or unSelect, so
        // both callbacks already see the new flag.
        select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            receipt.getOpenBillReceiptWrapper().setSelected(isChecked);
            listener.onItemSelectClicked(receipt);
            if (isChecked) listener.select(receipt);
            else listener.unSelect(receipt);
        });
        // The position passed is the one from bind time; it is refreshed only when the row is
        // bound again.
        itemView.setOnClickListener(v -> listener.onItemClicked(receipt, position));
        // naviStatus is read when the button is clicked, so a setNaviStatus call made after bind
        // is still used here.
        print.setOnClickListener(v -> listener.print(receipt, naviStatus));
        edit.setOnClickListener(v -> listener.edit(receipt));
        address.setOnClickListener(v -> listener.address(receipt, position));
    }
}
