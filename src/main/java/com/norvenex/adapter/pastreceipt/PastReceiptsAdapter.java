/*
 * Binds receipts to cards showing the invoice label and number, a reformatted time, the total and
 * the customer. Tapping the card calls openInvoice with the main invoice number. The decimal
 * places and locale come from the constructor, while the time pattern comes from the shared
 * profile.
 */
package com.norvenex.adapter.pastreceipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.Receipt1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Past receipts list: main invoice number, time, customer and total of each receipt; a tap
 * calls openInvoice with that number.
 */
public abstract class PastReceiptsAdapter extends RecyclerView.Adapter<PastReceiptsAdapter.MyViewHolder> {

    private final Context context;
    private final List<Receipt1> receiptList;
    private final int decimalPlace;
    /**
     * The locale used to format the totals.
     */
    private final Locale langFormat;
    private final boolean showReceiptNumber;

    public PastReceiptsAdapter(Context context, List<Receipt1> receiptList, int decimalPlace, Locale langFormat, boolean showReceiptNumber) {
        this.context = context;
        this.receiptList = receiptList;
        this.decimalPlace = decimalPlace;
        this.langFormat = langFormat;
        this.showReceiptNumber = showReceiptNumber;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation so that the parent's theme applies.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.past_receipt_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Receipt1 receipt = receiptList.get(position);
        // The label comes from resources, followed by one space and the number.
        holder.invoiceNumber.setText(context.getString(R.string.past_receipt_adapter_rep_invoice_number)
                + " " + receipt.getMainInvoiceNumber());
        // The stored time must match "yyyy-MM-dd HH:mm:ss", because it is parsed with that pattern
        // and written in the profile's time format.
        holder.time.setText(Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getTimeFormat(), receipt.getDateTime()));
        holder.total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, receipt.getReceiptTotal()));
        // With no customer the field is set empty, so a reused card shows nothing stale.
        holder.customer.setText(receipt.getCustomer() != null ? receipt.getCustomer().getCustomerFirstName() : "");
        // Only the card wrapper is clickable, not the whole item view.
        holder.cardWrapper.setOnClickListener(v -> openInvoice(receipt.getMainInvoiceNumber()));
    }

    @Override
    public int getItemCount() {
        return receiptList.size();
    }

    public abstract void openInvoice(String invoiceNumber);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView invoiceNumber, total, customer, time;
        LinearLayout cardWrapper;

        public MyViewHolder(View itemView) {
            super(itemView);
            invoiceNumber = itemView.findViewById(R.id.key_primary);
            total = itemView.findViewById(R.id.total);
            customer = itemView.findViewById(R.id.customer);
            time = itemView.findViewById(R.id.time);
            cardWrapper = itemView.findViewById(R.id.card_wrapper);
        }
    }
}
