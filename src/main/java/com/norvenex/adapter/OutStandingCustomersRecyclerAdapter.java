/*
 * Shows a searchable list of customers in a RecyclerView, one row each with photo, full name,
 * contact text and formatted outstanding amount. The constructor keeps the caller's list for
 * display and copies it as the unfiltered set. The Filter from getFilter restores that copy for an
 * empty query or asks the database for matches, then refills the displayed list and refreshes all
 * rows. Subclasses supply onClickItem, which receives the tapped customer's id.
 */
package com.norvenex.adapter;

import android.content.Context;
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
import com.norvenex.util.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class OutStandingCustomersRecyclerAdapter extends RecyclerView.Adapter<OutStandingCustomersRecyclerAdapter.OutStandingCustomerViewHolder> implements Filterable {
    /**
     * The caller's own list object, not a copy, so publishResults clears and refills the list that
     * was passed in.
     */
    private List<GetCustomers> outstandingCustomerList;
    /**
     * Snapshot taken at construction; later changes to the caller's list do not reach it.
     */
    private List<GetCustomers> outstandingCustomerEntireList;
    private Context context;
    private DataBase dataBase;
    private Locale langFormat;
    private int decimalP;


    public OutStandingCustomersRecyclerAdapter(List<GetCustomers> results, DataBase dataBase, Locale langFormat, int decimalP) {
        this.outstandingCustomerList = results;
        this.outstandingCustomerEntireList = new ArrayList<>(results);
        this.dataBase = dataBase;
        this.langFormat = langFormat;
        this.decimalP = decimalP;


    }

    @Override
    public OutStandingCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outstanding_customer_recycler, parent, false);
        context = parent.getContext();
        return new OutStandingCustomerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OutStandingCustomerViewHolder holder, int position) {
        GetCustomers customers = outstandingCustomerList.get(position);

        // isEmpty is called on the URL, so it must be non-null; an empty URL loads the bundled
        // icon, and a failed remote load also shows that icon.
        if (!customers.getImageURL().isEmpty()) {
            Picasso.get().load(customers.getImageURL()).placeholder(R.drawable.ic_customer).error(R.drawable.ic_customer).into(holder.profileImageView);
        }
        else {
            Picasso.get().load(R.drawable.ic_customer).placeholder(R.drawable.ic_customer).error(R.drawable.ic_customer).into(holder.profileImageView);
        }
        // Adding a char to a String concatenates, so the row shows first and last name joined by
        // one space.
        holder.name.setText(customers.getCname() + ' ' + customers.getLastName());

        holder.email.setText(customers.getemail());
        // Both present gives email and phone joined by two tabs, one present shows that one, and
        // both empty keeps the empty email set above.
        if (!customers.getemail().equals("") && !customers.getphone().equals("")){
            holder.email.setText(customers.getemail() + "\t\t" + customers.getphone());
        } else if (!customers.getemail().equals("") && customers.getphone().equals("")){
            holder.email.setText(customers.getemail());
        } else if(customers.getemail().equals("") && !customers.getphone().equals("")){
            holder.email.setText(customers.getphone());
        }
        holder.tvCustomerOutStanding.setText(Utility.getDecimalPlaceString(decimalP, customers.getOutstanding()));
        holder.linearLayoutItemOutstandingCus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the row by its bound position in the current list and passes the
                // customer's id, not the position.
                onClickItem(outstandingCustomerList.get(position).getCid());
            }
        });
    }

    /**
     * Despite the parameter name, the value passed is the customer's getCid.
     */
    abstract public void onClickItem(String position);

    @Override
    public int getItemCount() {
        return outstandingCustomerList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Android runs this on a worker thread and publishResults on the main thread, so the
            // database lookup stays off the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List<GetCustomers> filteredList = new ArrayList<>();

                FilterResults filterResults = new FilterResults();
                // An empty query restores the snapshot; any other text goes unchanged to the
                // database search.
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(outstandingCustomerEntireList);
                } else {
                    filteredList.addAll(dataBase.getAllOutstandingCustomer(query));
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results == null || results.values == null) {
                    return;
                }
                // Refilling in place keeps the list object that getItemCount and onBindViewHolder
                // read; notifyDataSetChanged then rebinds every row.
                outstandingCustomerList.clear();
                outstandingCustomerList.addAll((ArrayList) results.values);
                notifyDataSetChanged();
            }
        };
    }


    public class OutStandingCustomerViewHolder extends RecyclerView.ViewHolder {
        private TextView name, email, tvCustomerOutStanding;
        private ImageView profileImageView;
        private LinearLayout linearLayoutItemOutstandingCus;

        public OutStandingCustomerViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nameOutCus);
            email = itemView.findViewById(R.id.emailOutCus);
            linearLayoutItemOutstandingCus = itemView.findViewById(R.id.linearLayoutItemOutstandingCus);
            profileImageView = itemView.findViewById(R.id.imageOutCus);
            tvCustomerOutStanding = itemView.findViewById(R.id.tvCustomerOutStanding);
        }
    }
}
