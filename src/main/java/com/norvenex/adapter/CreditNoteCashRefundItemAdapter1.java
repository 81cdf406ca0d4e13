/*
 * Lists ReceiptItem1 entries using the same card layout as CreditNoteCashRefundItemAdapter,
 * filling only the item name and the line_total view. The list is held by reference, and each bind
 * reads the entry at the bound position.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public class CreditNoteCashRefundItemAdapter1 extends RecyclerView.Adapter<CreditNoteCashRefundItemAdapter1.CreditNoteCashRefundItemViewHolder> {

    /**
     * Held by reference, so getItemCount reflects whatever the owner has put in it.
     */
    private List<ReceiptItem1> receiptItemList;

    public class CreditNoteCashRefundItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName, lineTotal;

        public CreditNoteCashRefundItemViewHolder(View view) {
            super(view);
            lineTotal = view.findViewById(R.id.line_total);
            itemName = view.findViewById(R.id.item_name);
        }
    }

    public CreditNoteCashRefundItemAdapter1(List<ReceiptItem1> receiptItemList) {
        this.receiptItemList = receiptItemList;
    }

    @Override
    public CreditNoteCashRefundItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.credit_note_cash_refund_receipt_item_card, viewGroup, false);
        return new CreditNoteCashRefundItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditNoteCashRefundItemViewHolder myViewHolder, final int position) {

        myViewHolder.itemName.setText(receiptItemList.get(position).getProductName());
        // The line_total view receives the selected quantity, formatted by getDecimalPlaceQty, not
        // a money amount; the layout's qty_price view keeps whatever it had when inflated.
        myViewHolder.lineTotal.setText(Utility.getDecimalPlaceQty(receiptItemList.get(position).getSelectedQuantity()));
    }

    @Override
    public int getItemCount() {
        return receiptItemList.size();
    }

}
