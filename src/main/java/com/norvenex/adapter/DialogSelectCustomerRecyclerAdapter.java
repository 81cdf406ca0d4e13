/*
 * Lists customers in a selection dialog and filters them by a typed term. Each row shows the first
 * name, last name and phone. Tapping a row passes the customer to
 * DialogSelectCustomerHelper.onItemClickResponse, while the quick-add icon passes only the
 * customer id to the subclass's quickAdd. Filtering does not narrow the current list: each pass
 * rereads all customers from DataBase.getCustomerData, keeps the matches and copies them into
 * customerList, the same list object the caller supplied.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.helpers.DialogSelectCustomerHelper;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Customer list of the select-customer dialog. A row tap opens the customer through the helper;
 * the quick-add button selects the customer at once. The filter refills the given list in place
 * with the stored customers whose name, last name, phone or code match.
 */
public abstract class DialogSelectCustomerRecyclerAdapter extends RecyclerView.Adapter<DialogSelectCustomerRecyclerAdapter.MyViewHolder> implements Filterable {

    /**
     * The caller's list, shown as is and refilled in place by publishResults.
     */
    private final ArrayList<GetCustomers> customerList;
    private final DialogSelectCustomerHelper helper;
    /**
     * Source for filtering, queried again on every filter pass.
     */
    private final DataBase database;

    public DialogSelectCustomerRecyclerAdapter(ArrayList<GetCustomers> customerList, DialogSelectCustomerHelper helper, DataBase database) {
        this.customerList = customerList;
        this.helper = helper;
        this.database = database;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customerview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GetCustomers customer = customerList.get(position);
        holder.name.setText(customer.getCname() + " " + customer.getLastName());
        holder.phone.setText(customer.getphone());
        // The whole customer object goes to the helper, so the helper decides what opening it
        // shows.
        holder.itemView.setOnClickListener(v -> helper.onItemClickResponse(customer));
        // Only the id from getCid goes to the subclass.
        holder.quickAdd.setOnClickListener(v -> quickAdd(customer.getCid()));
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String term = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ENGLISH);
                ArrayList<GetCustomers> filtered = new ArrayList<>();
                // Runs on the Filter worker thread and reads every stored customer each time, so
                // results follow the database rather than the last filtered list.
                for (GetCustomers customer : database.getCustomerData()) {
                    // An empty or null term keeps every customer. Otherwise a customer matches
                    // when any of the four fields contains the term, ignoring case, e.g. term
                    // "ann" matches first name "Joanne".
                    if (term.isEmpty() || contains(customer.getCname(), term) || contains(customer.getLastName(), term)
                            || contains(customer.getphone(), term) || contains(customer.getCustomerCode(), term)) {
                        filtered.add(customer);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list contents in place, and notifyDataSetChanged redraws all rows
                // because any number of positions may change.
                customerList.clear();
                customerList.addAll((ArrayList<GetCustomers>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns false for a null value. The term is already lower-cased by performFiltering, so only
     * the value is lowered here.
     */
    private static boolean contains(String value, String term) {
        return value != null && value.toLowerCase(Locale.ENGLISH).contains(term);
    }

    /**
     * Receives the id of the customer whose quick-add icon was tapped; the subclass decides what
     * selecting means.
     */
    public abstract void quickAdd(String id);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone;
        ImageView quickAdd;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.customer_name);
            phone = view.findViewById(R.id.customer_phone);
            quickAdd = view.findViewById(R.id.quick_add);
        }
    }
}
