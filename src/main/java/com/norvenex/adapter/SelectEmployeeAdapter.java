/*
 * Shows employees as check boxes and reports ticks and unticks to the subclass. Two lists are
 * kept: allEmployees, the full set that the filter searches, and shownEmployees, the rows on
 * display, and both start as the same list. The selected list is only read here, to set each row's
 * starting tick; this adapter never changes it, so a tick survives rebinding only if the callbacks
 * update that list.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Employees with a check box; ticking calls employeeSelected, unticking employeeRemoved. Those
 * in the selected list start ticked. The filter matches the employee name.
 */
public abstract class SelectEmployeeAdapter extends RecyclerView.Adapter<SelectEmployeeAdapter.MyViewHolder> implements Filterable {

    private final ArrayList<Employe> allEmployees;
    private final ArrayList<Employe> selectedEmployees;
    private ArrayList<Employe> shownEmployees;

    public SelectEmployeeAdapter(ArrayList<Employe> employees, ArrayList<Employe> selectedEmployees) {
        this.allEmployees = employees;
        this.selectedEmployees = selectedEmployees;
        this.shownEmployees = employees;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_bottom_sheet_dialog_recycler_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Employe employe = shownEmployees.get(position);
        // Detached first so that setChecked below, which restores the state of a recycled row,
        // does not call employeeSelected or employeeRemoved.
        holder.employee.setOnCheckedChangeListener(null);
        holder.employee.setText(employe.getName());
        boolean selected = false;
        // Matching uses equals on the ids, not object identity, so a selected entry taken from
        // another list still ticks the row; a selected entry whose id is null never matches.
        for (Employe e : selectedEmployees) {
            if (e.getId() != null && e.getId().equals(employe.getId())) selected = true;
        }
        holder.employee.setChecked(selected);
        holder.employee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) employeeSelected(employe);
            else employeeRemoved(employe);
        });
    }

    @Override
    public int getItemCount() {
        return shownEmployees.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lower-cased with Locale.ENGLISH, so the match ignores case and
                // does not depend on the device language. A null or empty constraint matches every
                // employee with a non-null name, and employees whose name is null are left out of
                // every result, even an empty search.
                String term = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ENGLISH);
                ArrayList<Employe> filtered = new ArrayList<>();
                for (Employe employe : allEmployees) {
                    if (employe.getName() != null && employe.getName().toLowerCase(Locale.ENGLISH).contains(term)) filtered.add(employe);
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering finishes in the background; it
                // replaces only the shown list, so allEmployees stays whole for the next search.
                shownEmployees = (ArrayList<Employe>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public abstract void employeeSelected(Employe selectedEmployee);

    public abstract void employeeRemoved(Employe employe);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox employee;

        public MyViewHolder(View view) {
            super(view);
            employee = view.findViewById(R.id.employee_check);
        }
    }
}
