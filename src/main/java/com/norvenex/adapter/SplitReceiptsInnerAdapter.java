/*
 * Lists the items of one receipt as checkbox rows showing the name, a formatted quantity and the
 * price, and reports each tap to the abstract itemSelected or itemUnSelected callback. The ticked
 * state is stored on each item's wrapper, not in the view, so a rebound or recycled row reads it
 * back from the item.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class SplitReceiptsInnerAdapter extends RecyclerView.Adapter<SplitReceiptsInnerAdapter.InnerViewHolder> {

    /**
     * Stored as given; this adapter does not copy the list.
     */
    private List<ReceiptItem1> itemList;
    private Context context;
    private DataBase dataBase;

    private Locale langFormat;
    private int decimalP;

    public SplitReceiptsInnerAdapter(List<ReceiptItem1> itemList, Context context, DataBase dataBase, Locale langFormat, int decimalP) {
        this.itemList = itemList;
        this.context = context;
        this.dataBase = dataBase;

        this.langFormat = langFormat;
        this.decimalP = decimalP;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.split_inner_recyclerview_item_layout, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {

        final ReceiptItem1 item = itemList.get(position);

        double qty = item.getSelectedQuantity();
        // The label is the product name, " x ", and the selected quantity formatted by
        // Utility.getDecimalPlaceQty.
        holder.itemNameCheckbox.setText(item.getProductName() + " x " + Utility.getDecimalPlaceQty(qty));

        double price = item.getItemPrice();
        // The price is formatted to decimalP decimal places.
        holder.itemTotalPriceTexView.setText(Utility.getDecimalPlaceString(decimalP,price));

        // The checkbox is set in both directions on every bind because holders are recycled;
        // setting only the true case would leave stale ticks.
        if (item.getReceiptItemWrapper().isSelected()) {
            holder.itemNameCheckbox.setChecked(true);
        } else {
            holder.itemNameCheckbox.setChecked(false);
        }

        // A tap anywhere on the row toggles the item. The wrapper flag and checkbox are updated
        // before the callback runs, so the outer adapter's selection list changes after the item's
        // state does.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getReceiptItemWrapper().isSelected()) {
                    item.getReceiptItemWrapper().setSelected(false);
                    holder.itemNameCheckbox.setChecked(false);
                    item.getReceiptItemWrapper().setSelected(false);
                    itemUnSelected(item);
                } else {
                    item.getReceiptItemWrapper().setSelected(true);
                    holder.itemNameCheckbox.setChecked(true);
                    item.getReceiptItemWrapper().setSelected(true);
                    itemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        itemList.size();
        // One row for each item in the receipt.
        return itemList.size();
    }

    /**
     * Implemented by the creating adapter to react when an item is ticked or unticked.
     */
    public abstract void itemSelected(ReceiptItem1 receiptItem1);

    public abstract void itemUnSelected(ReceiptItem1 receiptItem1);

    public class InnerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        CheckBox itemNameCheckbox;
        TextView itemTotalPriceTexView;

        public InnerViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.split_inner_item_layout);
            itemNameCheckbox = (CheckBox) itemView.findViewById(R.id.split_inner_item_checkbox);
            itemTotalPriceTexView = (TextView) itemView.findViewById(R.id.split_inner_item_price);
        }
    }


}
