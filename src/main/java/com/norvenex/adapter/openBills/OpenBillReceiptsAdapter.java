/*
 * Binds open-bill receipts into OpenBillsViewHolder rows and groups the rows with dividers by
 * their date time. It acts as the holders' listener, so a row's selection is copied onto the
 * matching entries of the full list. search picks a DataBase2 lookup by naviStatus, using the
 * user, table name and order channel set beforehand through the setters. It then refills the
 * visible list in place and redraws.
 */
package com.norvenex.adapter.openBills;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderChannel;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Shows open bills for the current navigation mode. openBillReceipts is the visible list and is
 * cleared and refilled by search; allOpenBillReceipts is the full list that selections are written
 * back to and that most searches read from.
 */
public abstract class OpenBillReceiptsAdapter extends RecyclerView.Adapter<OpenBillsViewHolder> implements OpenBillsViewHolder.Listener {
    private static final String TAG = "HoldInvoiceAdapter";
    private String user;
    private boolean filterEnabled = false;
    private ArrayList<OpenBillReceipt> openBillReceipts, allOpenBillReceipts;
    private Context context;
    private DataBase dataBase;
    private String naviStatus;
    private String tableName = "";
    private OrderChannel orderChannel;
    private String billTypeStatus;


    public OpenBillReceiptsAdapter(ArrayList<OpenBillReceipt> openBillReceipts, Context context,
                                   DataBase dataBase, String naviStatus, String billTypeStatus,
                                   ArrayList<OpenBillReceipt> allOpenBillReceipts) {
        this.openBillReceipts = openBillReceipts;
        this.context = context;
        this.dataBase = dataBase;
        this.naviStatus = naviStatus;
        this.billTypeStatus = billTypeStatus;
        this.allOpenBillReceipts = allOpenBillReceipts;
    }

    @NonNull
    @Override
    public OpenBillsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_list_item, parent, false);
        return new OpenBillsViewHolder(view, context, dataBase, this);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenBillsViewHolder holder, int position) {
        OpenBillReceipt openBillReceipt = openBillReceipts.get(position);
        Log.d(TAG, "_onBindViewHolder_getMainInvoiceNumber " + openBillReceipt.getMainInvoiceNumber() + " - " + openBillReceipt.getKotNumber());
        // naviStatus is pushed into the holder on every bind, so a change made through
        // setNaviStatus reaches rows as they are rebound.
        holder.setNaviStatus(naviStatus);
        holder.bind(openBillReceipt,position);
        setDividerViewVisibility(holder, position, openBillReceipt);
    }

    private void setDividerViewVisibility(@NonNull OpenBillsViewHolder holder, int position, OpenBillReceipt openBillReceipt) {
        // The last row has no next row, so its divider is not set here. Any other row shows its
        // divider only when the next row has a different date time; for times A, A, B, row 0 shows
        // no divider and row 1 shows one.
        if (position < openBillReceipts.size() - 1) {
            holder.setDividerVisibility(!openBillReceipt.getDateTime().equals(openBillReceipts.get(position + 1).getDateTime()));
        }
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setNaviStatus(String s) {
        naviStatus = s;
    }

    public void setBillTypeStatus(String billTypeStatus) {
        this.billTypeStatus = billTypeStatus;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setOrderChannel(OrderChannel orderChannel) {
        this.orderChannel = orderChannel;
    }

    @Override
    public void onItemSelectClicked(OpenBillReceipt openBillReceipt) {
        setDataToMainList(openBillReceipt);
    }

    private void setDataToMainList(OpenBillReceipt openBillReceipt) {
        // Every entry in the full list with the same main invoice number gets the clicked
        // receipt's selected and backup flags, so later searches that read the full list carry the
        // choice.
        for (OpenBillReceipt receipt : allOpenBillReceipts) {
            if (receipt.getMainInvoiceNumber().equals(openBillReceipt.getMainInvoiceNumber())) {
                receipt.getOpenBillReceiptWrapper().setSelected(openBillReceipt.getOpenBillReceiptWrapper().isSelected());
                receipt.setIsBackup(openBillReceipt.getIsBackup());
            }
        }
    }

    @Override
    public int getItemCount() {
        return openBillReceipts.size();
    }

    public void search(String searchKey, String user) {
        // The passed user replaces the stored one. On the Hold and order-channel branches it must
        // not be null, and Constant.ALL_PROCESSING_RECEIPTS becomes an empty user filter.
        this.user = user;
        List<OpenBillReceipt> searchedOpenBillReceiptList = new ArrayList<>();
        if (naviStatus.equals("Hold")) {
            // Hold reads the full list with an empty channel code, while the order-channel branch
            // passes the channel's code instead.
            searchedOpenBillReceiptList = DataBase2.getAllKOTList1("", allOpenBillReceipts,
                    this.user.equals(Constant.ALL_PROCESSING_RECEIPTS) ? "" : this.user,
                    searchKey, tableName);
        } else if (naviStatus.equals("Customer Order")) {
            searchedOpenBillReceiptList = DataBase2.getAllCOList1(allOpenBillReceipts, searchKey);
        } else if (naviStatus.equals("New Orders")) {
            // New Orders does not read the full list; it passes only the search key and the table
            // name.
            searchedOpenBillReceiptList = DataBase2.getAllEComReceipts1(searchKey, tableName);
        } else if (orderChannel != null) {
            searchedOpenBillReceiptList = DataBase2.getAllKOTList1(orderChannel.geteComChannelChannelCode(),
                    allOpenBillReceipts,
                    !this.user.equals(Constant.ALL_PROCESSING_RECEIPTS) ? this.user : "", searchKey, tableName);
        }
        // The visible list is cleared and refilled rather than replaced, so the list object given
        // to the constructor stays the one the adapter reads. If no branch matched, the result
        // stays empty and the list ends empty.
        openBillReceipts.clear();
        openBillReceipts.addAll(searchedOpenBillReceiptList);
        notifyDataSetChanged();
    }
}
