/*
 * Shows employees in a RecyclerView with name and contact number, and narrows the list through a
 * Filter that queries the database. Row taps and the quick-add icon pass the bound employee to
 * abstract callbacks supplied by the subclass. empList is what is displayed and is replaced by
 * each filter result, while empDataEntire keeps the starting list for an empty query.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class  EmployeeRecyclerAdapter extends RecyclerView.Adapter<EmployeeRecyclerAdapter.EmployeeViewHolder> implements Filterable {

    private List<Employe> empList;
    private List<Employe> empDataEntire;
    private DataBase dataBase;

    public EmployeeRecyclerAdapter(List<Employe> empList, DataBase dataBase) {
        this.empList = empList;
        // A copy is taken so the starting list stays available after filter results replace
        // empList.
        empDataEntire = new ArrayList<>(empList);
        this.dataBase = dataBase;
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        private final TextView empName;
        private final TextView empEmail;
        private final ImageView imgQuickAdd;
        private final LinearLayout linearLayoutItemCus;


        public EmployeeViewHolder(View view) {
            super(view);
            linearLayoutItemCus = view.findViewById(R.id.linearLayoutItemCus);
            imgQuickAdd = view.findViewById(R.id.quick_add);
            empName = view.findViewById(R.id.name);
            empEmail = view.findViewById(R.id.email);

        }
    }

    @Override
    public EmployeeRecyclerAdapter.EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_employee, parent, false);

        return new EmployeeRecyclerAdapter.EmployeeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EmployeeRecyclerAdapter.EmployeeViewHolder holder, int position) {

        holder.empName.setText(empList.get(position).name);
        holder.empEmail.setText(empList.get(position).contactNo);

        holder.linearLayoutItemCus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time but indexes whichever empList is current when the
                // tap happens.
                onItemClick(empList.get(position));
            }
        });

        holder.imgQuickAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAdd(empList.get(position));
            }
        });
    }

    public abstract void onItemClick(Employe emp);

    public abstract void quickAdd(Employe employe);

    @Override
    public int getItemCount() {
        return empList.size();
    }


    @Override
    public Filter getFilter() {
        return empFilter;
    }

    private Filter empFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String modeFilterPattern = constraint == null ? "" : constraint.toString();
            FilterResults results = new FilterResults();

            // A null or empty query returns the starting list without calling the database.
            if (constraint == null || constraint.length() == 0){
                List<Employe> pGroupListFull = empDataEntire;
                results.values=pGroupListFull;
                results.count = pGroupListFull.size();

            } else {
                // Any non-empty text goes to getAllSearchEmployee and the filter does no matching
                // of its own; performFiltering runs on a worker thread under the Filter contract,
                // so this database read happens there.
                ArrayList<Employe> temp = dataBase.getAllSearchEmployee(modeFilterPattern);
                results.values=temp;
                results.count = temp.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Results replace empList and the whole list is redrawn; publishResults runs on the UI
            // thread.
            empList = (List) results.values;
            notifyDataSetChanged();
        }
    };
}
