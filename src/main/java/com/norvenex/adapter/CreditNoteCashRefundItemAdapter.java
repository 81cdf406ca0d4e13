/*
 * Shows credit-note item lines in a RecyclerView, one card per CreditNoteAdapter. Each card shows
 * the quantity times the unit price, and the line total beside it. The list is held by reference
 * and decimalPlace sets the formatting of both the price and the total.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class CreditNoteCashRefundItemAdapter extends RecyclerView.Adapter<CreditNoteCashRefundItemAdapter.MyViewHolder> {

    private List<CreditNoteAdapter> creditNoteItemListList;
    private Locale locale;
    private int decimalPlace;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name, qty_price, line_total;

        public MyViewHolder(View view) {
            super(view);
            qty_price = view.findViewById(R.id.qty_price);
            line_total = view.findViewById(R.id.line_total);
            item_name = view.findViewById(R.id.item_name);
        }
    }

    public CreditNoteCashRefundItemAdapter(List<CreditNoteAdapter> creditNoteItemListList, Locale locale, int decimalPlace) {
        this.creditNoteItemListList = creditNoteItemListList;
        this.locale = locale;
        this.decimalPlace = decimalPlace;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.credit_note_cash_refund_receipt_item_card, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        CreditNoteAdapter creditNoteAdapter = creditNoteItemListList.get(i);
        // Throws if itemprice is null or not numeric, so every entry in the list needs a numeric
        // price before it is bound.
        double costPerUnit = Double.parseDouble(creditNoteAdapter.getItemprice());
        // Quantity formatting uses its own helper, independent of decimalPlace.
        String qty = Utility.getDecimalPlaceQty(creditNoteAdapter.getQty());

        myViewHolder.qty_price.setText(qty + " * " + Utility.getDecimalPlaceString(decimalPlace, costPerUnit));
        myViewHolder.item_name.setText(creditNoteAdapter.itemName);

        // Computed from the parsed numbers, not from the formatted text shown in qty_price; for
        // example, qty 2 and itemprice "12.5" give 25.0 before it is formatted to decimalPlace.
        double lineTotal = creditNoteAdapter.getQty() * costPerUnit;

        myViewHolder.line_total.setText(Utility.getDecimalPlaceString(decimalPlace, lineTotal));
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on each call.
        return creditNoteItemListList.size();
    }

}
