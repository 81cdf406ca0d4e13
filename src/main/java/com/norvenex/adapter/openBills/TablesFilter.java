/*
 * Narrows a list of order destinations to those whose table name contains the search text,
 * ignoring case, and passes the new list to a Listener from publishResults; the constructor's list
 * is only read.
 */
package com.norvenex.adapter.openBills;

import android.widget.Filter;

import com.norvenex.models.OrderDestination;

import java.util.ArrayList;

public class TablesFilter extends Filter {
    private ArrayList<OrderDestination> tables;
    private Listener listener;

    public TablesFilter(ArrayList<OrderDestination> tables, Listener listener) {
        this.tables = tables;
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<OrderDestination> filterList = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            OrderDestination orderDestination = tables.get(i);
            // For example, "t1" becomes "T1" and matches "T1" and "Table T10". An empty constraint
            // keeps every table, and the constraint must be non-null.
            if (orderDestination.getTableName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                filterList.add(orderDestination);
            }
        }
        results.count = filterList.size();
        results.values = filterList;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        listener.onSearched((ArrayList<OrderDestination>) results.values);
    }

    public interface Listener {
        void onSearched(ArrayList<OrderDestination> tables);
    }
}
