/*
 * Lists open-bill receipts as single-choice radio rows, searchable through ReceiptsFilter. Each
 * bind fills one row in a fixed order: the selection icon from the receipt's wrapper, then the
 * title, visibility and bill-type labels, then customer name and phone looked up in DataBase, then
 * the creation date and, for "CO" bills, the due date. Later steps can override earlier ones, so
 * that order decides what shows. A tap marks the wrapper selected and hands the receipt and its
 * holder to the AdapterListener; search results replace the list and report emptiness.
 */
package com.norvenex.adapter.openBills;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.GetCustomers;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

public class MergeReceiptsAdapter extends RecyclerView.Adapter<MergeReceiptsAdapter.ViewHolder> implements Filterable {

    private final Context context;
    private final DataBase dataBase;
    /**
     * Replaced by each search result, so positions after a search refer to the filtered list.
     */
    private ArrayList<OpenBillReceipt> openBillReceipts;
    private ReceiptsFilter receiptFilter;

    //Interfaces
    private final AdapterListener<OpenBillReceipt> adapterListener;
    private final AdapterSearchListener adapterSearchListener;

    public MergeReceiptsAdapter(Context context, ArrayList<OpenBillReceipt> openBillReceipts, DataBase dataBase, AdapterListener<OpenBillReceipt> adapterListener, AdapterSearchListener adapterSearchListener) {
        this.context = context;
        this.dataBase = dataBase;
        this.openBillReceipts = openBillReceipts;
        this.adapterListener = adapterListener;
        this.adapterSearchListener = adapterSearchListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.merge_recyclerview_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(v, adapterListener);
        Log.i("MergeReceiptsAdapter", "onCreateViewHolder : " + holder.toString());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OpenBillReceipt openBillReceipt = openBillReceipts.get(position);
        Log.i("MergeReceiptsAdapter", "onBindViewHolder : " + holder.toString() + " position : " + position);
        holder.bindReceipt(openBillReceipt);
        // This runs first because it resets visibility, showing createDate and hiding dueDate,
        // which setDateTime and setDueDateTime then adjust for this receipt.
        setItemTypeUIChanges(holder, openBillReceipt, position);
        setCustomerDetails(holder, openBillReceipt);
        setDateTime(holder, openBillReceipt);
        setDueDateTime(holder, openBillReceipt);
    }

    private static void setDueDateTime(@NonNull ViewHolder holder, OpenBillReceipt openBillReceipt) {
        // Only "CO" bills show a due date; for other types dueDate stays hidden from
        // setItemTypeUIChanges. If parsing fails the stack trace is printed and no new text is
        // set.
        if (openBillReceipt.getBillType().equals("CO")) {
            if (openBillReceipt.getDueDateTime() != null) {
                if (!openBillReceipt.getDueDateTime().isEmpty()) {
                    holder.dueDate.setVisibility(View.VISIBLE);
                    String myDateStr = openBillReceipt.getDueDateTime();
                    try {
                        // The stored hour is read as 24-hour, so an input of
                        // "2024-01-05 14:30" comes out as "02:30 PM".
                        Date mLogDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(myDateStr);
                        // The value is rewritten in the 12-hour pattern, then passed with that
                        // pattern and the profile's date-time format to Utility.formatDate.
                        myDateStr = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).format(mLogDate).toString();
                        holder.dueDate.setText(Utility.formatDate("yyyy-MM-dd hh:mm a", ProfileData.getInstance().getDateTimeFormat(), myDateStr));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.dueDate.setVisibility(View.GONE);
                }
            } else {
                holder.dueDate.setVisibility(View.GONE);
            }
        }
    }

    private static void setDateTime(@NonNull ViewHolder holder, OpenBillReceipt openBillReceipt) {
        // Creation time is read in the "yyyy-MM-dd HH:mm:ss" pattern; a null or empty value hides
        // the field, overriding the visible state set in setItemTypeUIChanges.
        if (openBillReceipt.getDateTime() != null) {
            if (!openBillReceipt.getDateTime().isEmpty()) {
                holder.createDate.setVisibility(View.VISIBLE);
                holder.createDate.setText(Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), openBillReceipt.getDateTime()));
            } else {
                holder.createDate.setVisibility(View.GONE);
            }
        } else {
            holder.createDate.setVisibility(View.GONE);
        }
    }

    private void setCustomerDetails(@NonNull MergeReceiptsAdapter.ViewHolder holder, @NonNull OpenBillReceipt openBillReceipt) {
        // Customer ID "COM1" is skipped, as is an ID DataBase returns null for; only text is set
        // here, while visibility comes from setItemTypeUIChanges. Phone text is set only for a
        // non-empty phone.
        if (!openBillReceipt.getCustomer().getCustomerId().equals("COM1")) {
            GetCustomers customer = dataBase.getCustomer(openBillReceipt.getCustomer().getCustomerId());
            if (customer != null) {
                if (customer.getCname() != null) {
                    // Name text joins the label, first name and last name with spaces.
                    holder.customerName.setText(
                            context.getResources().getString(R.string.merge_receipt_adapter_customer) + " " + customer.getCname() + " " + customer.getLastName());
                }
                if (!customer.getphone().equals("")) {
                    holder.customerPhone.setText(context.getResources().getString(R.string.merge_receipt_adapter_pro_phone) + " : " + customer.getphone());
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setItemTypeUIChanges(@NonNull MergeReceiptsAdapter.ViewHolder holder, @NonNull OpenBillReceipt openBillReceipt, int position) {
        // Title priority: a non-empty receipt name wins; otherwise a nonzero data table whose
        // e-commerce channel-wise-order value is not 1 shows the main invoice number; otherwise
        // the e-commerce reference is shown, followed by the channel name when that is non-empty.
        String receiptCustomName = openBillReceipt.getReceiptName();
        if (receiptCustomName != null && !receiptCustomName.isEmpty()) {
            holder.tvTable.setText(openBillReceipt.getReceiptName());
        } else {
            if (openBillReceipt.getDataTable() != 0 && openBillReceipt.getEComChannelWiseOrder() != 1) {
                holder.tvTable.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_rep_invoice_number) + openBillReceipt.getMainInvoiceNumber());
            } else if (!openBillReceipt.getEComOrderChannelName().isEmpty()) {
                holder.tvTable.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_ecommerce_order_ref) + ": #" + openBillReceipt.getEComReferenceNumber() + " | " + openBillReceipt.getEComOrderChannelName());
            } else {
                holder.tvTable.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_ecommerce_order_ref) + ": #" + openBillReceipt.getEComReferenceNumber());
            }
        }
        // Visibility is reset on every bind because rows are recycled; setDateTime and
        // setDueDateTime adjust these two afterwards.
        holder.createDate.setVisibility(View.VISIBLE);
        holder.dueDate.setVisibility(View.GONE);
        // Name and phone are shown only for a customer other than "COM1" that DataBase returns,
        // with a non-null name or non-empty phone; the bill-type rules below may hide the name
        // again.
        if (!openBillReceipt.getCustomer().getCustomerId().equals("COM1")) {
            GetCustomers customer = dataBase.getCustomer(openBillReceipt.getCustomer().getCustomerId());
            if (customer != null) {
                if (customer.getCname() != null) {
                    // A null name hides the name field.
                    holder.customerName.setVisibility(View.VISIBLE);
                } else {
                    holder.customerName.setVisibility(View.GONE);
                }
                if (!customer.getphone().equals("")) {
                    holder.customerPhone.setVisibility(View.VISIBLE);
                } else {
                    holder.customerPhone.setVisibility(View.GONE);
                }
            } else {
                holder.customerPhone.setVisibility(View.GONE);
                holder.customerName.setVisibility(View.GONE);
            }
        } else {
            holder.customerPhone.setVisibility(View.GONE);
            holder.customerName.setVisibility(View.GONE);
        }
        //change UI hard coded values according to the bill type
        if (openBillReceipt.getBillType().equals("CO")) {
            holder.customerName.setVisibility(View.GONE);
            //salon businesses show "Appointment no" instead of order no
            if (ProfileData.getInstance().getBusinessType().equals("Salon and personal care")) {
                holder.tvTable.setText(context.getResources().getString(R.string.merge_receipt_adapter_appointment_no) + " " + openBillReceipt.getOrderNumber());
            } else {
                holder.tvTable.setText(context.getResources().getString(R.string.merge_receipt_adapter_order_no) + " " + openBillReceipt.getOrderNumber());
            }
        } else if (openBillReceipt.getBillType().equals("PRE_BILL")) {
            holder.customerName.setVisibility(View.GONE);
        } else if (openBillReceipt.getBillType().equals("ADVANCE")) {
            holder.tvTable.setText("Advance #:" + openBillReceipt.getMainInvoiceNumber());
            holder.customerName.setVisibility(View.GONE);
        } else if (openBillReceipt.getBillType().equals("KOT")) {
            if (openBillReceipt.getKotNumber() != null) {
                if (!openBillReceipt.getKotNumber().isEmpty()) {
                    holder.customerName.setVisibility(View.VISIBLE);
                    holder.customerName.setText("Kot No #: " + openBillReceipt.getKotNumber());
                } else {
                    holder.customerName.setVisibility(View.GONE);
                }
            } else {
                holder.customerName.setVisibility(View.GONE);
            }
        } else if (openBillReceipt.getBillType().equals("HOLD")) {
            holder.customerName.setVisibility(View.GONE);
        }
        // Table names appear in tvRefNo only when the list of them is non-empty.
        if (openBillReceipt.getTableNames().isEmpty()) {
            holder.tvRefNo.setVisibility(View.GONE);
        } else {
            holder.tvRefNo.setVisibility(View.VISIBLE);
            holder.tvRefNo.setText(context.getResources().getString(R.string.merge_receipt_adapter_select_table) + " :" + openBillReceipt.getTableNames());
        }
    }

    @Override
    public int getItemCount() {
        return openBillReceipts.size();
    }

    @Override
    public Filter getFilter() {
        // Created once with the list current at that first call, so every search runs over that
        // list rather than over the last result; each result replaces the adapter's list, reports
        // emptiness and redraws all rows.
        if (receiptFilter == null) {
            receiptFilter = new ReceiptsFilter(openBillReceipts, new ReceiptsFilter.Listener() {
                @Override
                public void onSearched(ArrayList<OpenBillReceipt> openBillReceipts) {
                    MergeReceiptsAdapter.this.openBillReceipts = openBillReceipts;
                    adapterSearchListener.onSearchDataEmpty(MergeReceiptsAdapter.this.openBillReceipts.isEmpty());
                    notifyDataSetChanged();
                }
            });
        }
        return receiptFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderListener<OpenBillReceipt> {
        TextView tvRefNo, tvTable, createDate, dueDate, customerName, customerPhone, channelName, deliveryAddress;
        LinearLayout rowLayout;
        ImageView icon;
        private OpenBillReceipt openBillReceipt;
        /**
         * Holds this holder so the click listener can pass it to onSelect, letting the listener
         * clear this row's icon later through unSelectPrevious.
         */
        private final ViewHolderListener<OpenBillReceipt> viewHolderListener;

        public ViewHolder(@NonNull View itemView, AdapterListener<OpenBillReceipt> adapterListener) {
            super(itemView);
            tvRefNo = itemView.findViewById(R.id.tv_ref_no);
            tvTable = itemView.findViewById(R.id.tv_table);
            createDate = itemView.findViewById(R.id.tv_create_date);
            dueDate = itemView.findViewById(R.id.tv_due_date);
            customerName = itemView.findViewById(R.id.tv_cust_name);
            customerPhone = itemView.findViewById(R.id.tv_cust_tel);
            channelName = itemView.findViewById(R.id.tv_channel);
            deliveryAddress = itemView.findViewById(R.id.tv_delivery_add);
            icon = itemView.findViewById(com.hbb20.R.id.icon);
            rowLayout = itemView.findViewById(R.id.layout_ch);
            viewHolderListener = this;
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored on the receipt's wrapper before the callback so a
                    // later rebind keeps the checked icon; the icon itself is set directly,
                    // without a rebind.
                    openBillReceipt.getOpenBillReceiptWrapper().setSelected(true);
                    adapterListener.onSelect(openBillReceipt, viewHolderListener);
                    icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                }
            });
        }

        @Override
        public void unSelectPrevious(OpenBillReceipt openBillReceipt) {
            icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }

        public void bindReceipt(OpenBillReceipt openBillReceipt) {
            this.openBillReceipt = openBillReceipt;
            // Both icon states are set because a recycled holder may still show another receipt's
            // selection.
            if (openBillReceipt.getOpenBillReceiptWrapper().isSelected()) {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            } else {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
        }
    }
}
