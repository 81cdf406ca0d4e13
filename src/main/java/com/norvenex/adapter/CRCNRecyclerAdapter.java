/*
 * Lists cash refunds and credit notes, one row each, showing a prefixed id, the total and the
 * stored date text. The row's type picks the prefix, the total uses the decimal places in
 * ProfileData at bind time, and dateTime is shown unchanged.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public class CRCNRecyclerAdapter extends RecyclerView.Adapter<CRCNRecyclerAdapter.CRCNViewHolder> {

    /**
     * Keeps the caller's list reference, so after changing it the caller must notify the adapter
     * for the rows to update.
     */
    private final List<CashRefundCreditNote> cashRefundCreditNoteList;

    public CRCNRecyclerAdapter(List<CashRefundCreditNote> cashRefundCreditNoteList) {
        this.cashRefundCreditNoteList = cashRefundCreditNoteList;
    }

    @NonNull
    @Override
    public CRCNViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crcn_recycler, parent, false);
        return new CRCNViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CRCNViewHolder holder, int position) {
        CashRefundCreditNote cashRefundCreditNote = cashRefundCreditNoteList.get(position);
        // Only the exact, case-sensitive type "CN" gets the CN prefix; any other value, such as
        // "cn" or "CR", is labelled CR. A null type throws NullPointerException here.
        if (cashRefundCreditNote.type.equals("CN")) {
            holder.tvIDRefund.setText("CN ID:" + cashRefundCreditNote.CN_CRId);
        } else {
            holder.tvIDRefund.setText("CR ID:" + cashRefundCreditNote.CN_CRId);
        }
        holder.tvRefundValue.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cashRefundCreditNote.total));
        holder.tvIDRefundDate.setText(cashRefundCreditNote.dateTime);
    }

    @Override
    public int getItemCount() {
        return cashRefundCreditNoteList.size();
    }

    public class CRCNViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIDRefund, tvRefundValue, tvIDRefundDate;

        public CRCNViewHolder(View itemView) {
            super(itemView);
            tvIDRefund = itemView.findViewById(R.id.tvIDRefund);
            tvRefundValue = itemView.findViewById(R.id.tvRefundValue);
            tvIDRefundDate = itemView.findViewById(R.id.tvIDRefundDate);
        }
    }
}
