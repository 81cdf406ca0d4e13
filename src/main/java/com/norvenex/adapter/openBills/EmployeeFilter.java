/*
 * Narrows an employee list by a case-insensitive substring match on name, contact number or email
 * and hands the matches to a Listener. Filter runs performFiltering on a worker thread and
 * publishResults on the main thread, so the Listener may update views.
 */
package com.norvenex.adapter.openBills;

import android.widget.Filter;

import com.norvenex.adapter.Employe;

import java.util.ArrayList;

public class EmployeeFilter extends Filter {

    private ArrayList<Employe> employees;
    private Listener listener;

    public interface Listener {
        public void onSearched(ArrayList<Employe> employees);
    }

    public EmployeeFilter(ArrayList<Employe> fromEmployees, Listener listener) {
        this.employees = fromEmployees;
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList<Employe> filteredEmployees = new ArrayList<>();
        for (int i = 0; i < employees.size(); i++) {
            Employe employee = employees.get(i);
            // An employee matches if any one of the three fields contains the query; e.g. "ann"
            // matches the name "Joanne" once both are upper-cased, and an empty query matches
            // every employee.
            if (employee.getName().toUpperCase().contains((constraint.toString()).toUpperCase()) ||
                    employee.getContactNo().toUpperCase().contains((constraint.toString()).toUpperCase()) ||
                    employee.getEmail().toUpperCase().contains((constraint.toString()).toUpperCase())) {
                filteredEmployees.add(employee);
            }
        }
        filterResults.count = filteredEmployees.size();
        filterResults.values = filteredEmployees;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering always stores an ArrayList of employees in
        // values.
        listener.onSearched((ArrayList<Employe>) results.values);
    }
}
