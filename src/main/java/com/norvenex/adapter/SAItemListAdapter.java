/*
 * Lists stock adjustment items and runs a two-mode selection on them. Normally a tap disables the
 * row and calls clickItem, while a long press puts every item into selection mode and selects the
 * pressed one. In selection mode, taps toggle the check box; its listener maintains selectedItems,
 * a duplicate-free list of save times, and passes it to deleteItems on every change. The selection
 * flags live on the items themselves, so they survive rebinding, and uncheckAll ends selection
 * mode.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Items of a stock adjustment. A tap calls clickItem; a long press starts selection (check boxes
 * show, longClickItem gets the selected save times) and later ticks call deleteItems with them.
 */
public abstract class SAItemListAdapter extends RecyclerView.Adapter<SAItemListAdapter.MyViewHolder> {

    private List<StockAdjustmentItem> itemList;
    private final Context context;
    private final Locale langFormat;
    private final int decimalPlace;
    /**
     * The same list instance is passed to every callback, so a caller that keeps it will see later
     * changes to it.
     */
    private final List<Long> selectedItems = new ArrayList<>();

    public SAItemListAdapter(List<StockAdjustmentItem> itemList, Context context, Locale langFormat, int decimalPlace) {
        this.itemList = itemList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
    }

    /**
     * Only swaps the backing list; the rows change after the caller triggers a notify.
     */
    public void setSAItemList(List<StockAdjustmentItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Clears both the adapter's list and the per-item flags, then redraws every row so the check
     * boxes disappear.
     */
    public void uncheckAll() {
        selectedItems.clear();
        for (StockAdjustmentItem item : itemList) {
            item.isSelect = false;
            item.checkBoxVisible = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.sa_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final StockAdjustmentItem item = itemList.get(position);
        holder.productName.setText(item.productName);
        // Quantities always use 3 places; only the cost of a non-downloaded item uses
        // decimalPlace.
        holder.currentQty.setText(Utility.getDecimalPlaceString(langFormat, 3, item.currentInHandQty));
        // A downloaded item (its sa_id set) holds its fields in their own meaning: in hand before,
        // adjusted quantity, in hand after. CreateSA's own items hold the quantity in newUnitCost
        // and the cost in adjustQty.
        boolean downloaded = !item.saId.isEmpty();
        holder.newQty.setText(Utility.getDecimalPlaceString(langFormat, 3, downloaded ? item.adjustQty : item.newUnitCost));
        holder.cost.setText(downloaded ? Utility.getDecimalPlaceString(langFormat, 3, item.newInHandQty) : Utility.getDecimalPlaceString(langFormat, decimalPlace, item.adjustQty));
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire that listener and call deleteItems.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setVisibility(item.checkBoxVisible ? View.VISIBLE : View.GONE);
        holder.select.setChecked(item.isSelect);
        holder.select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.isSelect = isChecked;
            if (isChecked) {
                // The contains check keeps each save time only once, because both the long press
                // and a tick can add the same item.
                if (!selectedItems.contains(item.saveTime)) selectedItems.add(item.saveTime);
            } else {
                selectedItems.remove(item.saveTime);
            }
            deleteItems(selectedItems);
        });
        holder.itemView.setOnClickListener(v -> {
            if (item.checkBoxVisible) {
                holder.select.setChecked(!holder.select.isChecked());
            } else {
                // The row is disabled before clickItem so that repeated taps cannot open it twice;
                // binding never re-enables it, so the caller must do that.
                v.setEnabled(false);
                clickItem(holder.getAdapterPosition(), v);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Every item enters selection mode, not only the visible ones, so rows bound later
            // also show their check box.
            for (StockAdjustmentItem i : itemList) i.checkBoxVisible = true;
            item.isSelect = true;
            if (!selectedItems.contains(item.saveTime)) selectedItems.add(item.saveTime);
            // The rebind ticks the pressed item's box from isSelect while its listener is
            // detached, so deleteItems is not called for the long press; longClickItem receives
            // the list instead.
            notifyDataSetChanged();
            longClickItem(selectedItems);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public abstract void clickItem(int position, View view);

    public abstract void longClickItem(List<Long> selectedSaveTimes);

    public abstract void deleteItems(List<Long> selectedSaveTimes);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productName, currentQty, newQty, cost;
        CheckBox select;

        public MyViewHolder(View view) {
            super(view);
            productName = view.findViewById(R.id.product_name);
            currentQty = view.findViewById(R.id.current_qty);
            newQty = view.findViewById(R.id.new_qty);
            cost = view.findViewById(R.id.cost);
            select = view.findViewById(R.id.select);
        }
    }
}
