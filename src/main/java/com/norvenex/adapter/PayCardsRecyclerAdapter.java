/*
 * Lists payment gateway log entries as radio rows showing the payment type and the request time,
 * so that one card payment can be chosen. The adapter remembers the chosen entry in checked and
 * reports every choice through the subclass's onCheckedCard.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.payment.model.PaxPaymentGatewayLogs;

import java.util.List;

import dranetia.shreyans.R;

/**
 * Card payments (PAX logs) of a receipt to add a tip to; one can be checked at a time and
 * onCheckedCard gets it.
 */
public abstract class PayCardsRecyclerAdapter extends RecyclerView.Adapter<PayCardsRecyclerAdapter.MyViewHolder> {

    private final List<PaxPaymentGatewayLogs> paymentLogs;
    /**
     * The chosen entry, compared by reference in onBindViewHolder; it is null until the first tap,
     * so no row starts checked.
     */
    private PaxPaymentGatewayLogs checked;

    public PayCardsRecyclerAdapter(List<PaxPaymentGatewayLogs> paymentLogs) {
        this.paymentLogs = paymentLogs;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_card_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PaxPaymentGatewayLogs log = paymentLogs.get(position);
        holder.paymentType.setText(log.getPaymentType());
        holder.requestTime.setText(log.getRequestTime());
        // The radio state is set only here, from checked; the click handlers below update checked
        // and call the callback, but they do not rebind the other rows.
        holder.check.setChecked(log == checked);
        holder.itemView.setOnClickListener(v -> {
            checked = log;
            onCheckedCard(log);
        });
        // The radio button gets the same handler as the row, because the button consumes a tap on
        // itself and that tap would not reach the row's listener.
        holder.check.setOnClickListener(v -> {
            checked = log;
            onCheckedCard(log);
        });
    }

    @Override
    public int getItemCount() {
        return paymentLogs.size();
    }

    public abstract void onCheckedCard(PaxPaymentGatewayLogs paxPaymentGatewayLog);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton check;
        TextView paymentType, requestTime;

        public MyViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.card_check);
            paymentType = view.findViewById(R.id.payment_type);
            requestTime = view.findViewById(R.id.request_time);
        }
    }
}
