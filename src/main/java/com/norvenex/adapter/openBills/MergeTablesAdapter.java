/*
 * Lists tables as radio-style rows for choosing one table, and narrows the list through a filter.
 * Each row's holder marks its table selected on click and hands itself to the AdapterListener,
 * which can later call unSelectPrevious on it to clear the icon when another table is chosen. The
 * filter's result replaces the adapter's list, so getItemCount and onBindViewHolder then read the
 * filtered list.
 */
package com.norvenex.adapter.openBills;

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

import com.norvenex.models.OrderDestination;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class MergeTablesAdapter extends RecyclerView.Adapter<MergeTablesAdapter.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * Not final because the filter callback swaps this reference for the filtered list; binding
     * and counting read whichever list is current.
     */
    private ArrayList<OrderDestination> tables;
    private final AdapterListener<OrderDestination> adapterListener;
    private TablesFilter tablesFilter;
    private final AdapterSearchListener adapterSearchListener;

    public MergeTablesAdapter(Context context, ArrayList<OrderDestination> tables,
                              AdapterListener<OrderDestination> adapterListener,
                              AdapterSearchListener adapterSearchListener) {
        this.context = context;
        this.tables = tables;
        this.adapterListener = adapterListener;
        this.adapterSearchListener = adapterSearchListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.merge_tables_recyclerview_item_layout,
                parent, false);
        // Every holder gets the same listener, so a click on any row reaches the shared selection
        // logic.
        ViewHolder viewHolder = new ViewHolder(view, adapterListener);
        Log.i("MergeReceiptsAdapter", "onCreateViewHolder : " + viewHolder.toString());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDestination table = tables.get(position);
        holder.bindTable(table);
    }

    @Override
    public int getItemCount() {

        return tables.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on the first call, with the list held at that moment, and
        // later calls return the same filter. Its callback replaces tables, tells the search
        // listener whether the result is empty, and redraws every row.
        if (tablesFilter == null)
            tablesFilter = new TablesFilter(tables, new TablesFilter.Listener() {
                @Override
                public void onSearched(ArrayList<OrderDestination> filteredArrayList) {
                    tables = filteredArrayList;
                    adapterSearchListener.onSearchDataEmpty(tables.isEmpty());
                    notifyDataSetChanged();
                }
            });
        return tablesFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderListener<OrderDestination> {
        /**
         * Inside the anonymous click listener, this means the listener, so the holder keeps a
         * reference to itself to pass as the ViewHolderListener.
         */
        private final ViewHolderListener<OrderDestination> viewHolderListener = this;
        TextView name;
        ImageView icon;
        LinearLayout tableLinearLayout;

        private OrderDestination table;

        public ViewHolder(View itemView, AdapterListener<OrderDestination> adapterListener) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            tableLinearLayout = itemView.findViewById(R.id.layout_table);
            tableLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // table is whatever bindTable last stored. The flag is set to 1 here so a
                    // later rebind shows the checked icon, while resetting it to 0 is left to the
                    // listener's side.
                    table.setTableSelect(1);

                    adapterListener.onSelect(table, viewHolderListener);
                    icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                }
            });
        }

        public void bindTable(OrderDestination table) {
            this.table = table;
            name.setText(table.getTableName());
            // Only a select flag of exactly 1 shows the checked icon; 0 or any other value shows
            // unchecked.
            if (table.getTableSelect() == 1) {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            } else {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
        }

        @Override
        public void unSelectPrevious(OrderDestination o) {
            // Only the icon changes here; the table's select flag is left for the caller to reset.
            icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }
    }
}
