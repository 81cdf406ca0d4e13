/*
 * Binds each line of a Receipt1 to a past_receipt_item_card row. The receipt is the data source:
 * both getItemCount and onBindViewHolder read receipt.getReceiptItemList(), so the owner has to
 * notify the adapter whenever that list changes. Prices and the line total use the profile's
 * decimal places, while quantities use Utility's own quantity formatting. The modifiers,
 * returned-quantity and remark lines are hidden whenever they are empty.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

/**
 * Lines of a past receipt in the receipt detail view: name, quantity x price, line total, the
 * modifiers, the returned quantity and the remark.
 */
public class PastReceiptItemAdapter1 extends RecyclerView.Adapter<PastReceiptItemAdapter1.MyViewHolder> {

    private final Receipt1 receipt;
    private final Context context;
    private final int decimalPlace;

    public PastReceiptItemAdapter1(Receipt1 receipt, Context context) {
        this.receipt = receipt;
        this.context = context;
        // Read once here, so a later change to the profile's decimal places only appears in
        // adapters created after that change.
        this.decimalPlace = ProfileData.getInstance().getDecimalPlaces();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.past_receipt_item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ReceiptItem1 item = receipt.getReceiptItemList().get(position);
        holder.itemName.setText(item.getProductName());
        holder.qtyPrice.setText(Utility.getDecimalPlaceQty(item.getSelectedQuantity()) + " x " + Utility.getDecimalPlaceString(decimalPlace, item.getItemPrice()));
        // The line total comes from the receipt wrapper's calculation for this item, not from
        // multiplying the quantity and price shown above.
        holder.lineTotal.setText(Utility.getDecimalPlaceString(decimalPlace, receipt.getReceiptWrapper().getItemCalculation(item).getItemGrandTotal()));
        setOptional(holder.modifiers, item.getModifierListString());
        // The returned line is shown only when the credit note quantity is above zero; otherwise
        // the empty string makes setOptional hide the view.
        setOptional(holder.cnCr, item.getCreditNoteQty() > 0 ? context.getString(R.string.past_receipt_item_adapter_returned) + " " + Utility.getDecimalPlaceQty(item.getCreditNoteQty()) : "");
        setOptional(holder.remark, item.getItemRemark());
    }

    /**
     * Sets the text and marks the view GONE for null or empty text, so it takes no space. Because
     * visibility is set on every bind, a recycled row never keeps a line left visible by an
     * earlier item.
     */
    private void setOptional(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return receipt.getReceiptItemList().size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView itemName, qtyPrice, lineTotal, modifiers, cnCr, remark;

        public MyViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.item_name);
            qtyPrice = view.findViewById(R.id.qty_price);
            lineTotal = view.findViewById(R.id.line_total);
            modifiers = view.findViewById(R.id.modifiers);
            cnCr = view.findViewById(R.id.cn_cr);
            remark = view.findViewById(R.id.remark);
        }
    }
}
