/*
 * Lists payment gateways as a single-choice radio list and reports the chosen gateway's pgCode to
 * a PaymentOptionItemClickListener. The adapter itself keeps the chosen row in selectedPosition,
 * starting at -1 for no choice. Binding checks the radio only for that row, and a check event
 * updates the field before notifying the listener.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.helpers.PaymentOptionItemClickListener;
import com.norvenex.models.PaymentGateway;

import java.util.List;

import dranetia.shreyans.R;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.PaymentOptionViewHolder> {

    private List<PaymentGateway> paymentGateways;
    private PaymentOptionItemClickListener itemClickListener;
    /**
     * -1 matches no row, so nothing is checked until the user picks one; only the check listener
     * changes it.
     */
    int selectedPosition = -1;

    public PaymentOptionAdapter(List<PaymentGateway> paymentGateways, PaymentOptionItemClickListener itemClickListener) {
        this.paymentGateways = paymentGateways;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PaymentOptionAdapter.PaymentOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_option_recycler, parent, false);
        return new PaymentOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PaymentOptionAdapter.PaymentOptionViewHolder holder, int position) {
        holder.radioPaymentOption.setText(paymentGateways.get(position).pgName);
        // The last row hides its divider, so no line is drawn below the final option.
        if (position == paymentGateways.size() - 1) {
            holder.viewPaymentDivider.setVisibility(View.GONE);
        }

        // Checked state comes from selectedPosition rather than the view, so a row scrolled back
        // into view shows the stored choice.
        holder.radioPaymentOption.setChecked(position == selectedPosition);
        holder.radioPaymentOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking also fires this callback; only the checked event records a choice and
                // notifies.
                if (isChecked) {
                    // Reads the holder's position at event time instead of the captured bind
                    // position, so it reflects where the holder sits now.
                    selectedPosition = holder.getAdapterPosition();
                    // The listener receives only the gateway's pgCode, not the PaymentGateway
                    // object.
                    itemClickListener.onClick(paymentGateways.get(selectedPosition).pgCode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentGateways.size();
    }

    public class PaymentOptionViewHolder extends RecyclerView.ViewHolder {
        private View viewPaymentDivider;
        private RadioButton radioPaymentOption;

        public PaymentOptionViewHolder(View itemView) {
            super(itemView);
            viewPaymentDivider = itemView.findViewById(R.id.viewPaymentDivider);
            radioPaymentOption = itemView.findViewById(R.id.radioPaymentOption);
        }
    }
}
