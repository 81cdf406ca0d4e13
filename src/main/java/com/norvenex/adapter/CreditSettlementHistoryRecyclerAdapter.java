/*
 * Lists credit settlements as cards showing amount and time, and leaves delete handling to a
 * subclass through the abstract onDelete. Each bind formats the amount to decimalP places and
 * converts the stored date to a time string. It then shows either a delete icon or a CN label,
 * chosen from isOtherSettlementOption. The list is held by reference, and the position handed to
 * onDelete indexes into that same list.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class CreditSettlementHistoryRecyclerAdapter extends RecyclerView.Adapter<CreditSettlementHistoryRecyclerAdapter.CreditSettlementHistoryViewHolder> {

    private Context context;
    private ArrayList<CreditSettlementAdapter> settlementsArrayList;
    private Typeface face;
    private Locale langFormat;
    private int decimalP;

    public CreditSettlementHistoryRecyclerAdapter(ArrayList<CreditSettlementAdapter> settlementsArrayList, Context context, Typeface face, Locale langFormat, int decimalP) {
        this.settlementsArrayList = settlementsArrayList;
        this.context = context;
        this.face = face;
        this.langFormat = langFormat;
        this.decimalP = decimalP;
    }

    public class CreditSettlementHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAmount, txtDateTime, cn;
        private ImageView delete;

        public CreditSettlementHistoryViewHolder(View itemView) {
            super(itemView);

            txtAmount = itemView.findViewById(R.id.txt_amount);
            txtDateTime = itemView.findViewById(R.id.txt_date_time);
            cn = itemView.findViewById(R.id.cn);

            delete = itemView.findViewById(R.id.delete);

            // Applied once per holder because holders are reused across rows, so the typeface
            // carries over without being set again at bind time.
            txtAmount.setTypeface(face);
            txtDateTime.setTypeface(face);
        }
    }

    @Override
    public CreditSettlementHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inv_credit_settlement_cancel, parent, false);
        return new CreditSettlementHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreditSettlementHistoryViewHolder holder, final int position) {
        // parseDouble throws if a settlement's amount is null or not numeric.
        holder.txtAmount.setText(String.format("%s : %s", context.getResources().getString(R.string.credit_settle_history_recycle_print_inv_amount), Utility.getDecimalPlaceString(decimalP, Double.parseDouble(settlementsArrayList.get(position).getAmount()))));

        holder.txtDateTime.setText(String.format("%s : %s", context.getResources().getString(R.string.credit_settle_history_recycle_time), Utility.convertDateTimeToTime(settlementsArrayList.get(position).getDate())));

        // Only 0 marks a settlement that can be deleted here; any other value, such as 1, hides
        // the delete icon and shows CN instead.
        if (settlementsArrayList.get(position).isOtherSettlementOption == 0) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.cn.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.cn.setVisibility(View.VISIBLE);
            holder.cn.setText("CN");
        }

        // A new listener replaces the old one on each bind. It captures the bind-time position, so
        // onDelete receives the index the row had when it was last bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return settlementsArrayList.size();
    }

    /**
     * Called with the row position when the delete icon is tapped, which only rows with
     * isOtherSettlementOption 0 display.
     */
    public abstract void onDelete(int pos);
}
