/*
 * Shows one row per payment, with the payment type text, its date and time, and its amount. Each
 * bind reads the ProfileData singleton for the date format and decimal places, so a profile change
 * appears as rows are rebound.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class AdvancePaymentRecyclerAdapter extends RecyclerView.Adapter<AdvancePaymentRecyclerAdapter.AdvancePaymentViewHolder> {

    /**
     * Holds the caller's list itself, so after changing it the matching RecyclerView notify call
     * is needed to refresh the rows.
     */
    private final ArrayList<PaymentAdapter> advancePaymentList;

    public AdvancePaymentRecyclerAdapter(ArrayList<PaymentAdapter> advancePaymentList) {
        this.advancePaymentList = advancePaymentList;
    }

    @NonNull
    @Override
    public AdvancePaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_payment_list_item, parent, false);
        return new AdvancePaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvancePaymentViewHolder holder, int position) {
        // The type text passes through CommonMethod.convertCreditCardToCard before it is shown.
        holder.name.setText(CommonMethod.convertCreditCardToCard(advancePaymentList.get(position).getType()));
        // Converts the stored time from the fixed pattern yyyy-MM-dd kk:mm:ss to the date-time
        // format set in the profile.
        holder.tvDateTime.setText(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), advancePaymentList.get(position).getDateTime()));
        // The amount is shown with the number of decimal places set in the profile.
        holder.tvTotal.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), advancePaymentList.get(position).getAmount()));
    }

    @Override
    public int getItemCount() {
        return advancePaymentList.size();
    }

    public class AdvancePaymentViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, tvDateTime, tvTotal;

        public AdvancePaymentViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            tvDateTime = itemView.findViewById(R.id.date_time);
            tvTotal = itemView.findViewById(R.id.total);
        }
    }
}
