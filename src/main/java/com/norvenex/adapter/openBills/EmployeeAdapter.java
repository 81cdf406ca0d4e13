/*
 * Lists employees as single-choice radio rows that a text search can narrow. A tap sets the
 * employee's isSelect flag, shows the checked icon and passes both the employee and its holder to
 * the AdapterListener, which can later call unSelectPrevious on that holder to clear its icon.
 * Searching goes through EmployeeFilter: its results replace the adapter's list, the
 * AdapterSearchListener is told whether that list is empty, and all rows are redrawn. Icons are
 * rebuilt from isSelect on every bind.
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

import com.norvenex.adapter.Employe;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * Replaced by each search result, so positions refer to the filtered list after a search.
     */
    private ArrayList<Employe> employees;
    private EmployeeFilter employeeFilter;
    //Interfaces
    private final AdapterListener<Employe> adapterListener;
    private final AdapterSearchListener adapterSearchListener;

    public EmployeeAdapter(Context context, ArrayList<Employe> employees, AdapterListener<Employe> adapterListener, AdapterSearchListener adapterSearchListener) {
        this.context = context;
        this.employees = employees;
        this.adapterListener = adapterListener;
        this.adapterSearchListener = adapterSearchListener;
    }

    @Override
    public Filter getFilter() {
        // The filter is made once and keeps the list current at that first call, so every later
        // search runs over that list rather than over the previous result.
        if (employeeFilter == null) {
            employeeFilter = new EmployeeFilter(employees, new EmployeeFilter.Listener() {
                @Override
                public void onSearched(ArrayList<Employe> employees) {
                    EmployeeAdapter.this.employees = employees;
                    adapterSearchListener.onSearchDataEmpty(EmployeeAdapter.this.employees.isEmpty());
                    notifyDataSetChanged();
                }
            });
        }
        return employeeFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderListener<Employe> {
        LinearLayout tableLinearLayout;
        TextView name;
        ImageView icon;
        private Employe employee;
        /**
         * Passed to onSelect so the listener can reach this holder later through unSelectPrevious.
         */
        private final ViewHolderListener<Employe> viewHolderListener = this;

        public ViewHolder(@NonNull View itemView, AdapterListener<Employe> adapterListener) {
            super(itemView);
            name = itemView.findViewById(com.hbb20.R.id.title);
            icon = itemView.findViewById(com.hbb20.R.id.icon);
            tableLinearLayout = itemView.findViewById(R.id.layout_table);
            tableLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set on the model before the callback so a rebind of this row
                    // keeps the checked icon.
                    employee.setIsSelect(1);
                    adapterListener.onSelect(employee, viewHolderListener);
                    icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                }
            });
        }

        public void bindTable(Employe employee) {
            this.employee = employee;
            name.setText(employee.getName());
            // Both icon states are set because a recycled holder may still show the previous
            // employee's state.
            if (employee.getIsSelect() == 1) {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            } else {
                icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
        }

        @Override
        public void unSelectPrevious(Employe employe) {
            icon.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.merge_tables_recyclerview_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(v, adapterListener);
        Log.i("EmployeeAdapter", "onCreateViewHolder : " + holder.toString());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads from the current list, which after a search is the filtered one.
        Employe employee = employees.get(position);
        holder.bindTable(employee);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }
}
