/*
 * Binds transfer line items into rows showing product name, stock in hand read from DataBase,
 * transfer quantity, and an amount priced from the stock's average unit cost. Selection state
 * lives in two places that are kept in step: the checkBoxVisible and isSelect flags on each
 * TOGItem, and saveTimeList, which holds the saveTime of the selected rows. The subclass is given
 * that list through longClickItem and deleteItems, and plain taps outside selection mode go to
 * clickItem. Codes passed to setInvalidProducts make matching rows red and selected on their next
 * bind, and uncheckAll clears every flag and leaves selection mode.
 */
package com.norvenex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.TOGItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class TOGItemListAdapter extends RecyclerView.Adapter<TOGItemListAdapter.MyViewHolder> {
    /**
     * The list reference is stored, not copied, so flag changes made here show up in the caller's
     * list and its items.
     */
    private List<TOGItem> TOGItemList;
    private Locale langFormat = Locale.ENGLISH;
    private Context context;
    private int decimalPlace;
    /**
     * Product codes matched against TOGItem.productCode during binding; a null or empty list turns
     * the highlighting off.
     */
    private List<String> invalidProducts;
    private DataBase dataBase;

    public TOGItemListAdapter(List<TOGItem> TOGItemList, Context context, Locale langFormat, int decimalPlace) {
        this.TOGItemList = TOGItemList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
        // Queried on every bind, once for stock in hand and once for average unit cost per row.
        dataBase = new DataBase(context);
        System.out.println("__TOGItemListAdapter__ "+TOGItemList.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_name, current_stock, transfer_qty, amount;
        ImageView img_uncheck;
        private LinearLayout item_wrapper;
        /**
         * Colours captured when the view is inflated, so a recycled holder that was painted red
         * can get its layout colours back.
         */
        ColorStateList nameColors, stockColors, qtyColors, amountColors;
        public MyViewHolder(View view) {
            super(view);
            product_name = (TextView) view.findViewById(R.id.product_name);
            current_stock = (TextView) view.findViewById(R.id.current_stock);
            transfer_qty = (TextView) view.findViewById(R.id.transfer_qty);
            amount = (TextView) view.findViewById(R.id.amount);
            img_uncheck = (ImageView) view.findViewById(R.id.img_uncheck);
            item_wrapper = (LinearLayout) view.findViewById(R.id.item_wrapper);
            nameColors = product_name.getTextColors();
            stockColors = current_stock.getTextColors();
            qtyColors = transfer_qty.getTextColors();
            amountColors = amount.getTextColors();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tog_product_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final TOGItem TOGItem = TOGItemList.get(position);
        holder.product_name.setText(TOGItem.productName);
        // The stored stock value is divided by 1000.0 and shown as a plain double, so 2500
        // displays as "2.5". Unlike the amount, it is not rounded to decimalPlace.
        holder.current_stock.setText(String.valueOf(dataBase.getStockInHandByCode(TOGItem.productCode).doubleValue()/1000.0));
        holder.transfer_qty.setText(String.valueOf(TOGItem.transferQty));

        // For example, a transferQty of 3 at an average cost of 12.5 gives 37.5, which is then
        // formatted to decimalPlace digits.
        double amount = TOGItem.transferQty * dataBase.getStockAVGUnitCostByCode(TOGItem.productCode);
        holder.amount.setText(Utility.getDecimalPlaceString(decimalPlace,amount));

        // These run before the invalid check because holders are reused, and a row that was red
        // must not stay red.
        holder.product_name.setTextColor(holder.nameColors);
        holder.current_stock.setTextColor(holder.stockColors);
        holder.transfer_qty.setTextColor(holder.qtyColors);
        holder.amount.setTextColor(holder.amountColors);

        // Invalid products are highlighted in red and pre-selected
        if(invalidProducts != null && invalidProducts.size()>0 ){
            // On each match, every row enters selection mode, this row is selected, and its
            // saveTime is added once.
            for(int i = 0; i< invalidProducts.size(); i++) {
                System.out.println("__invalidProducts___ "  +invalidProducts.get(i)+" - "+TOGItemList.get(position).productCode);
                if( invalidProducts.get(i).equals(TOGItemList.get(position).productCode)){
                    for (int j = 0; j < TOGItemList.size(); j++) {
                        TOGItemList.get(j).checkBoxVisible = true;
                    }
                    TOGItemList.get(position).isSelect = true;
                    if (!saveTimeList.contains(TOGItemList.get(position).saveTime)) {
                        saveTimeList.add(TOGItemList.get(position).saveTime);
                    }
                    // Red text is set here; the holder's original colours are restored at the
                    // start of each bind.
                    holder.product_name.setTextColor(Color.RED);
                    holder.current_stock.setTextColor(Color.RED);
                    holder.transfer_qty.setTextColor(Color.RED);
                    holder.amount.setTextColor(Color.RED);
                }
            }
            // This runs whenever the invalid list is non-empty, even if this row matched nothing,
            // and passes the shared list as it stands.
            longClickItem(saveTimeList);
        }


        // checkBoxVisible decides what a tap does. In selection mode a tap toggles the row;
        // otherwise it is passed to clickItem.
        if( TOGItemList.get(position).checkBoxVisible ) {
            holder.img_uncheck.setVisibility(View.VISIBLE);
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is rebuilt from the isSelect flags of all rows, so it holds exactly
                    // the selected rows in list order. It may be empty after the last row is
                    // deselected, and deleteItems still receives it.
                    saveTimeList.clear();
                    TOGItemList.get(position).isSelect = !TOGItemList.get(position).isSelect;
                    notifyItemChanged(position);
                    for(int i=0;i<TOGItemList.size();i++){
                        if( TOGItemList.get(i).isSelect ) {
                            saveTimeList.add(TOGItemList.get(i).saveTime);
                            System.out.println("_______");
                        }
                    }
                    deleteItems(saveTimeList);
                }
            });
        } else {
            holder.img_uncheck.setVisibility(View.GONE);
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position, v);
                }
            });
        }
        // The icon is set on every bind, so a recycled view does not keep the previous row's check
        // state.
        if( TOGItemList.get(position).isSelect ) {
            holder.img_uncheck.setImageResource(R.drawable.ic_check);
        } else {
            holder.img_uncheck.setImageResource(R.drawable.ic_uncheck);
        }

        // Long press enters selection mode for all rows and selects this one. Returning true
        // consumes the long click.
        holder.item_wrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                for(int i=0;i<TOGItemList.size();i++){
                    TOGItemList.get(i).checkBoxVisible = true;
                }
                TOGItemList.get(position).isSelect = true;
                saveTimeList.add(TOGItemList.get(position).saveTime);
                // Every row is rebound so that all of them show their check icon, not just the one
                // that was pressed.
                notifyDataSetChanged();
                longClickItem(saveTimeList);
                return true;
            }
        });
    }

    /**
     * This is the same instance handed to the callbacks, so later clears and additions change what
     * the subclass holds.
     */
    private List<Long> saveTimeList = new ArrayList<>();

    public abstract void longClickItem(List<Long> saveTimeList);
    public abstract void clickItem(int position, View v);
    public abstract void deleteItems(List<Long> saveTimeList);

    @Override
    public int getItemCount() {
        return TOGItemList.size();
    }

    /**
     * Leaves selection mode for all rows and empties the selected saveTimes before redrawing
     * everything.
     */
    public void uncheckAll(){
        for(int i=0;i<TOGItemList.size();i++){
            TOGItemList.get(i).checkBoxVisible = false;
            TOGItemList.get(i).isSelect = false;
        }
        saveTimeList.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh for the new list to appear.
     */
    public void setTOGItemList(List<TOGItem> TOGItemList) {
        this.TOGItemList = TOGItemList;
    }

    /**
     * Takes effect only when rows are next bound.
     */
    public void setInvalidProducts(List<String> invalidProducts){
        this.invalidProducts = invalidProducts;
    }
}
