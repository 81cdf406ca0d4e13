/*
 * Shows the lines of one receipt and lets the user choose which lines, and how much of each, go
 * into a credit note or cash refund. Binding a row reads the line from the receipt's item list and
 * looks up its entry in selectedItemMap. The check box adds or removes an entry, and the plus and
 * minus buttons step its quantity through changeQty. After every change the row is rebound with
 * notifyItemChanged, and the same map instance is handed to the subclass through
 * getSelectedCNCRMap, so the subclass always sees the adapter's live selection.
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

import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.Utility;

import java.util.HashMap;

import dranetia.shreyans.R;

/**
 * Lines of a past receipt for a credit note or cash refund. Ticking a line and stepping its
 * quantity (up to what is not yet returned) puts a copy of the line, holding the quantity to
 * return, in the selected map by line index; every change hands the map to getSelectedCNCRMap.
 */
public abstract class CreateCashRefundCreditNoteItemAdapter extends RecyclerView.Adapter<CreateCashRefundCreditNoteItemAdapter.MyViewHolder> {

    private final Context context;
    private final Receipt1 receipt;
    /**
     * Keyed by position in the receipt's item list and holding only ticked lines. It belongs to
     * the adapter rather than to a view, so a selection survives row recycling.
     */
    private final HashMap<Integer, ReceiptItem1> selectedItemMap = new HashMap<>();

    public CreateCashRefundCreditNoteItemAdapter(Context context, Receipt1 receipt) {
        this.context = context;
        this.receipt = receipt;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.create_cr_cn_item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The position is fixed here and captured by the listeners below, so a click acts on the
        // line that was bound, not on whatever the holder shows later.
        final int index = holder.getAdapterPosition();
        final ReceiptItem1 item = receipt.getReceiptItemList().get(index);
        // Quantity still open to return is the sold quantity less what earlier credit notes
        // already took, e.g. 5 sold and 2 credited gives 3. It is captured in the listeners, so
        // they use the value from the last bind.
        final double returnable = item.getSelectedQuantity() - item.getCreditNoteQty();
        holder.itemName.setText(item.getProductName());
        holder.soldQty.setText(Utility.getDecimalPlaceQty(item.getSelectedQuantity()));
        ReceiptItem1 selected = selectedItemMap.get(index);
        // The old listener is cleared first; otherwise setting the checked state of a recycled
        // view would fire the previous row's listener and add or remove the wrong index.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(selected != null);
        // A line with nothing left to return (returnable 0 or below) cannot be ticked.
        holder.select.setEnabled(returnable > 0);
        // Shows the chosen return quantity, or 0 when the line is not selected.
        holder.returnQty.setText(Utility.getDecimalPlaceQty(selected != null ? selected.getSelectedQuantity() : 0));
        holder.select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Ticking selects the whole remaining quantity at once, e.g. returnable 3 stores a
                // copy with quantity 3 that minus can then lower.
                selectedItemMap.put(index, copy(item, returnable));
            } else {
                selectedItemMap.remove(index);
            }
            // Rebinding refreshes the check box and the return quantity text from the map.
            notifyItemChanged(index);
            getSelectedCNCRMap(selectedItemMap);
        });
        holder.plus.setOnClickListener(v -> changeQty(index, 1, returnable));
        holder.minus.setOnClickListener(v -> changeQty(index, -1, returnable));
    }

    /**
     * Steps the chosen quantity of a selected line by step (+1 or -1), and does nothing for a line
     * that is not in the map.
     */
    private void changeQty(int index, double step, double returnable) {
        ReceiptItem1 selected = selectedItemMap.get(index);
        if (selected == null) return;
        double qty = selected.getSelectedQuantity() + step;
        // The new quantity must stay above 0 and not exceed returnable. With returnable 3, minus
        // from 1 gives 0 and is ignored, and plus from 3 gives 4 and is ignored.
        if (qty <= 0 || qty > returnable) return;
        selected.setSelectedQuantity(qty);
        notifyItemChanged(index);
        getSelectedCNCRMap(selectedItemMap);
    }

    /**
     * Builds a new ReceiptItem1 carrying the identifying, price and product-flag fields of the
     * receipt line plus the given quantity, so changing the return quantity never alters the
     * receipt's own line.
     */
    private ReceiptItem1 copy(ReceiptItem1 item, double qty) {
        ReceiptItem1 copy = new ReceiptItem1();
        copy.setUniqueId(item.getUniqueId());
        copy.setProductCode(item.getProductCode());
        copy.setProductName(item.getProductName());
        copy.setPrice(item.getPrice());
        copy.setItemRemark(item.getItemRemark());
        copy.setOriginalLineNo(item.getOriginalLineNo());
        copy.setStockControl(item.getStockControl());
        copy.setIsComposite(item.getIsComposite());
        copy.setIsProduction(item.getIsProduction());
        copy.setIsCombo(item.getIsCombo());
        copy.setSelectedQuantity(qty);
        return copy;
    }

    @Override
    public int getItemCount() {
        return receipt.getReceiptItemList().size();
    }

    /**
     * Called with the adapter's own map after every tick, untick or quantity step. Keys are line
     * positions in the receipt's item list, and values are the copies holding the return
     * quantities.
     */
    public abstract void getSelectedCNCRMap(HashMap<Integer, ReceiptItem1> selectedItemMap);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox select;
        TextView itemName, soldQty, returnQty, plus, minus;

        public MyViewHolder(View view) {
            super(view);
            select = view.findViewById(R.id.select);
            itemName = view.findViewById(R.id.item_name);
            soldQty = view.findViewById(R.id.sold_qty);
            returnQty = view.findViewById(R.id.return_qty);
            plus = view.findViewById(R.id.plus);
            minus = view.findViewById(R.id.minus);
        }
    }
}
