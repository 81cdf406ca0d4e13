/*
 * Binds each outstanding credit receipt to a row showing its main invoice number, its receipt
 * price formatted to the profile's decimal places, and a check box. The check box writes straight
 * into the wrapper's selected flag, so the selection lives in the wrapper objects and survives
 * filtering and scrolling. The filter searches receiptListOriginal and replaces the contents of
 * receiptList, the list the adapter shows. Both lists come from the caller, and the caller's
 * reference to receiptList sees the filtered rows.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * A customer's outstanding credit receipts, each with a check box that selects it for
 * settlement. The filter narrows the shown list in place by invoice number.
 */
public class CustomerOutStandingAdapter extends RecyclerView.Adapter<CustomerOutStandingAdapter.MyViewHolder> implements Filterable {

    /**
     * The list the rows are drawn from. publishResults clears and refills it in place, so it stays
     * the caller's object.
     */
    private final ArrayList<WrapperCustomerCreditOutStandingDTO> receiptList;
    /**
     * Source of every filter pass. It is only read here, so each new term searches the full set
     * rather than the previous result.
     */
    private final ArrayList<WrapperCustomerCreditOutStandingDTO> receiptListOriginal;
    private final Locale langFormat;

    public CustomerOutStandingAdapter(ArrayList<WrapperCustomerCreditOutStandingDTO> receiptList,
                                      ArrayList<WrapperCustomerCreditOutStandingDTO> receiptListOriginal, Locale langFormat) {
        this.receiptList = receiptList;
        this.receiptListOriginal = receiptListOriginal;
        this.langFormat = langFormat;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outstanding_customer_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WrapperCustomerCreditOutStandingDTO wrapper = receiptList.get(position);
        holder.invoiceNumber.setText(wrapper.getMainInvoiceNumber());
        // The receipt price is converted with Locale.ENGLISH first, then formatted in langFormat
        // using the decimal places from ProfileData.
        holder.amount.setText(Utility.getDecimalPlaceString(langFormat, ProfileData.getInstance().getDecimalPlaces(),
                Utility.convertLocaleDouble(wrapper.getReceipt().getPrice(), Locale.ENGLISH)));
        // Clearing the listener before setChecked stops a recycled view from writing this row's
        // state into the wrapper it showed before.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(wrapper.isSelected());
        holder.select.setOnCheckedChangeListener((buttonView, isChecked) -> wrapper.setSelected(isChecked));
    }

    @Override
    public int getItemCount() {
        return receiptList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes an empty term. Trimming and lower-casing in
                // Locale.ENGLISH makes the match case-insensitive whatever the device locale. An
                // empty term matches every entry that has an invoice number, because contains("")
                // is true.
                String term = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ENGLISH);
                ArrayList<WrapperCustomerCreditOutStandingDTO> filtered = new ArrayList<>();
                for (WrapperCustomerCreditOutStandingDTO wrapper : receiptListOriginal) {
                    // Entries with a null main invoice number are left out of every filtered
                    // result, even for an empty term.
                    if (wrapper.getMainInvoiceNumber() != null && wrapper.getMainInvoiceNumber().toLowerCase(Locale.ENGLISH).contains(term)) {
                        filtered.add(wrapper);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering. Refilling the same list object
                // keeps the field final, and notifyDataSetChanged is needed because any number of
                // positions may change.
                receiptList.clear();
                receiptList.addAll((ArrayList<WrapperCustomerCreditOutStandingDTO>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView invoiceNumber, amount;
        CheckBox select;

        public MyViewHolder(View view) {
            super(view);
            invoiceNumber = view.findViewById(R.id.invoice_number);
            amount = view.findViewById(R.id.amount);
            select = view.findViewById(R.id.select);
        }
    }
}
