/*
 * Shows StockAdjustment entries with their number, type name, reason name and total quantity. A
 * tap hands the bound StockAdjustment object to the subclass's openSA. setStockAdjustmentList only
 * swaps the list reference, so the caller must notify the adapter afterwards; until then,
 * getItemCount already reports the size of the new list while the rows still show the old items.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.StockAdjustment;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Stock adjustments list: number, type, reason and quantity; a tap calls openSA.
 */
public abstract class SAListAdapter extends RecyclerView.Adapter<SAListAdapter.MyViewHolder> {

    private List<StockAdjustment> stockAdjustmentList;
    private final Context context;
    private final Locale langFormat;

    /** decimalPlace is not read: the list shows only quantities, at 3 places. */
    public SAListAdapter(List<StockAdjustment> stockAdjustmentList, Context context, Locale langFormat, int decimalPlace) {
        this.stockAdjustmentList = stockAdjustmentList;
        this.context = context;
        this.langFormat = langFormat;
    }

    public void setStockAdjustmentList(List<StockAdjustment> stockAdjustmentList) {
        this.stockAdjustmentList = stockAdjustmentList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's; parent is still passed so the
        // layout params apply, with attachToRoot false as RecyclerView requires.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.sa_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final StockAdjustment stockAdjustment = stockAdjustmentList.get(position);
        holder.saNumber.setText(stockAdjustment.saNumber);
        holder.type.setText(stockAdjustment.typeName);
        holder.reason.setText(stockAdjustment.reasonName);
        holder.qty.setText(Utility.getDecimalPlaceString(langFormat, 3, stockAdjustment.totalQty));
        // The lambda captures the object bound at this position, so a tap opens that adjustment
        // even if the list has since been swapped but the row has not yet been rebound.
        holder.itemView.setOnClickListener(v -> openSA(stockAdjustment));
    }

    @Override
    public int getItemCount() {
        return stockAdjustmentList.size();
    }

    public abstract void openSA(StockAdjustment stockAdjustment);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView saNumber, type, reason, qty;

        public MyViewHolder(View view) {
            super(view);
            saNumber = view.findViewById(R.id.sa_number);
            type = view.findViewById(R.id.type);
            reason = view.findViewById(R.id.reason);
            qty = view.findViewById(R.id.qty);
        }
    }
}
