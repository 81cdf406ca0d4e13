/*
 * Shows GRN items in a RecyclerView, one row per item with name, quantity, unit cost and total
 * cost formatted to decimalPlace places. A long press on any row puts every item into check mode,
 * selects that row and passes the collected save times to longClickItem. In check mode a tap
 * toggles the row's selection, rebuilds the list of selected save times and passes it to
 * deleteItems. Outside check mode a tap goes to clickItem. Subclasses supply these three
 * callbacks, and uncheckAll returns every item to normal mode. The mode and selection flags live
 * on the GRNItem objects, so they survive rebinding.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.GRNItem;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class GRNSaveListAdapter extends RecyclerView.Adapter<GRNSaveListAdapter.MyViewHolder> {

    private Context context;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace;
    private List<GRNItem> grnItemList;
    /**
     * Save times of the selected items. The same list object is handed to longClickItem and
     * deleteItems, so a receiver that keeps the reference sees later changes.
     */
    private List<Long> saveTimeList = new ArrayList<>();

    public GRNSaveListAdapter(List<GRNItem> grnItemList, Context context, Locale langFormat, int decimalPlace) {
        this.grnItemList = grnItemList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout grn_item_wrapper;
        public TextView product_name, grn_qty, cost, amount;
        public ImageView img_check;

        public MyViewHolder(View view) {
            super(view);
            product_name = (TextView) view.findViewById(R.id.product_name);
            grn_qty = (TextView) view.findViewById(R.id.grn_qty);
            cost = (TextView) view.findViewById(R.id.cost);
            amount = (TextView) view.findViewById(R.id.amount);
            grn_item_wrapper = (LinearLayout) view.findViewById(R.id.grn_item_wrapper);
            // The check icon is looked up by the img_uncheck id; onBindViewHolder swaps its
            // drawable between the checked and unchecked images.
            img_check = (ImageView) view.findViewById(R.id.img_uncheck);
        }
    }

    @Override
    public GRNSaveListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grn_product_item, parent, false);
        return new GRNSaveListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GRNSaveListAdapter.MyViewHolder holder, final int position) {

        // Holders are recycled, so both click listeners below are replaced on every bind. A row
        // that last showed an item in check mode must not keep the toggle handler.
        final GRNItem grnItem = grnItemList.get(position);

        System.out.println("__GRNItem__ " + holder.product_name + " - " + grnItem.productName);

        holder.product_name.setText(grnItem.productName);
        holder.grn_qty.setText(String.valueOf(grnItem.quantity));
        holder.cost.setText(Utility.getDecimalPlaceString(decimalPlace, grnItem.unitCost));
        holder.amount.setText(Utility.getDecimalPlaceString(decimalPlace, grnItem.totalUnitCost));

        if (grnItem.checkBoxVisible) {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.grn_item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared first because the loop below rebuilds it from every item's isSelect
                    // flag. For example, with A and B selected, tapping C yields [A, B, C] in list
                    // order rather than appending to an older list.
                    saveTimeList.clear();
                    grnItemList.get(position).isSelect = !grnItemList.get(position).isSelect;
                    notifyItemChanged(position);

                    for (int i = 0; i < grnItemList.size(); i++) {
                        if (grnItemList.get(i).isSelect) {
                            saveTimeList.add(grnItemList.get(i).saveTime);
                            System.out.println("_______");
                        }
                    }
                    deleteItems(saveTimeList);
                }
            });
        } else {
            holder.img_check.setVisibility(View.GONE);
            holder.grn_item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItem(position, view);
                }
            });
        }

        // The drawable follows isSelect whatever the check-mode state. It is only seen while the
        // icon is visible.
        if (grnItem.isSelect) {
            holder.img_check.setImageResource(R.drawable.ic_check);

        } else {
            holder.img_check.setImageResource(R.drawable.ic_uncheck);
        }

        holder.grn_item_wrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Every item, not only this row, enters check mode. notifyDataSetChanged then
                // rebinds all rows so each one shows the icon and gets the toggle listener.
                for (int i = 0; i < grnItemList.size(); i++) {
                    grnItemList.get(i).checkBoxVisible = true;
                }

                grnItemList.get(position).isSelect = true;
                // The pressed row's save time is appended to whatever the list already holds; it
                // is not rebuilt as in the tap handler.
                saveTimeList.add(grnItemList.get(position).saveTime);
                notifyDataSetChanged();

                longClickItem(saveTimeList);
                // Returning true consumes the long press so the normal click listener does not fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return grnItemList.size();
    }

    public abstract void clickItem(int position, View view);

    public abstract void longClickItem(List<Long> saveTimeList);

    public abstract void deleteItems(List<Long> saveTimeList);

    /**
     * Clears both flags on every item and empties the save-time list. The rebind then restores the
     * clickItem tap handler on every row.
     */
    public void uncheckAll() {
        for (int i = 0; i < grnItemList.size(); i++) {
            grnItemList.get(i).checkBoxVisible = false;
            grnItemList.get(i).isSelect = false;
        }
        saveTimeList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference and does not notify, so the list on screen changes only after the
     * caller triggers a refresh.
     */
    public void setGrnItemList(List<GRNItem> grnItemList) {
        this.grnItemList = grnItemList;
    }

}
