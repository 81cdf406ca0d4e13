/*
 * Binds stock transfers into rows showing the TOG number, the source location name, the total
 * quantity formatted to decimalPlace, and either a scheduled label or the transfer date. Tapping a
 * row passes that transfer to the subclass's openTOG. setStockTransferList swaps the backing list
 * without refreshing, so the caller has to notify the adapter itself.
 */
package com.norvenex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.StockTransfer;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Subclasses implement openTOG to decide what happens when a row is tapped.
 */
public abstract class TOGListAdapter extends RecyclerView.Adapter<TOGListAdapter.MyViewHolder> {
    private List<StockTransfer> stockTransferList;
    private Locale langFormat = Locale.ENGLISH;
    private Context context;
    private int decimalPlace;

    public TOGListAdapter(List<StockTransfer> stockTransferList, Context context, Locale langFormat, int decimalPlace) {
        this.stockTransferList = stockTransferList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tog_id, shop, amount, date;
        LinearLayout sa_item_wrapper;
        public MyViewHolder(View view) {
            super(view);
            tog_id = (TextView) view.findViewById(R.id.tog_id);
            amount = (TextView) view.findViewById(R.id.amount);
            shop = (TextView) view.findViewById(R.id.shop);
            date = (TextView) view.findViewById(R.id.date);
            sa_item_wrapper = (LinearLayout) view.findViewById(R.id.sa_item_wrapper);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tog_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Each bind reads the item at position, so the row always matches the current backing
        // list.
        final StockTransfer togItem = stockTransferList.get(position);
        holder.tog_id.setText("TOG ID: #"+togItem.TOGNumber);
        holder.shop.setText(context.getString(R.string.tog_list_adapter_shop)+togItem.fromLocationName);
        // The total quantity goes through the same decimal formatting the item adapter uses for
        // amounts.
        holder.amount.setText(Utility.getDecimalPlaceString(decimalPlace,togItem.transferTotalQty));

        // The scheduled label is shown only when both isSchedule and transferStatus equal 1. In
        // every other case transferDate is read as yyyy-MM-dd and rewritten in the profile's date
        // format.
        if(togItem.isSchedule == 1 && togItem.transferStatus == 1 ) {
            holder.date.setText(context.getString(R.string.tog_list_adapter_scheduled));
        } else {
            holder.date.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), togItem.transferDate));
        }

        holder.sa_item_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the transfer up by the position captured at bind time instead of using
                // togItem.
                openTOG(stockTransferList.get(position));
            }
        });
    }

    public abstract void openTOG(StockTransfer stockTransfer);

    @Override
    public int getItemCount() {
        return stockTransferList.size();
    }

    /**
     * Only the reference is replaced; nothing is redrawn until the caller notifies the adapter.
     */
    public void setStockTransferList(List<StockTransfer> stockTransferList) {
        this.stockTransferList = stockTransferList;
    }
}
