/*
 * Filters open-bill receipts by a search string and hands the matches to a Listener.
 * performFiltering keeps a receipt when its main invoice number, order number, kot number or
 * receipt name contains the text, ignoring case, and stops checking at the first field that
 * matches. publishResults passes the new list to onSearched.
 */
package com.norvenex.adapter.openBills;

import android.widget.Filter;

import com.norvenex.models.OpenBillReceipt;

import java.util.ArrayList;

public class ReceiptsFilter extends Filter {
    private ArrayList<OpenBillReceipt> openBillReceipts;
    private Listener listener;

    public ReceiptsFilter(ArrayList<OpenBillReceipt> openBillReceipts, Listener listener) {
        this.openBillReceipts = openBillReceipts;
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<OpenBillReceipt> filterList = new ArrayList<>();
        // constraint.toString() runs for every receipt, so the constraint must be non-null. An
        // empty constraint keeps every receipt because every string contains the empty string. The
        // source list is only read.
        for (int i = 0; i < openBillReceipts.size(); i++) {
            OpenBillReceipt openBillReceipt = openBillReceipts.get(i);
            if ((openBillReceipt.getMainInvoiceNumber().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                filterList.add(openBillReceipt);
            }else if ((openBillReceipt.getOrderNumber().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                filterList.add(openBillReceipt);
            }else if ((openBillReceipt.getKotNumber().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                filterList.add(openBillReceipt);
            }else if ((openBillReceipt.getReceiptName().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                filterList.add(openBillReceipt);
            }
        }
        results.count = filterList.size();
        results.values = filterList;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The listener gets a fresh list on each search, so it can keep it without it changing
        // later.
        listener.onSearched((ArrayList<OpenBillReceipt>) results.values);
    }

    public interface Listener {
        void onSearched(ArrayList<OpenBillReceipt> openBillReceipts);
    }
}
