/*
 * Binds receipt items into rows of a RecyclerView for a customer-facing display, each row showing
 * the product name, "x quantity", a comma-joined modifier list and a line total.
 * onCreateViewHolder inflates the row layout, ViewHolder caches its views, and onBindViewHolder
 * fills them from the item at the given position. setScaledTextSize enlarges text when the
 * computed screen diagonal passes a threshold. The list is stored by reference, not copied, so
 * getItemCount reports its current size.
 */
package com.norvenex.dualDisplay;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.Modifier;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public class DualDisplayItemAdapter extends RecyclerView.Adapter<DualDisplayItemAdapter.ViewHolder> {

    private Context context;
    private List<ReceiptItem1> receiptItems;
    private int decimalPlace;

    public DualDisplayItemAdapter(Context context, List<ReceiptItem1> receiptItems, int decimalPlace) {
        this.context = context;
        this.receiptItems = receiptItems;
        this.decimalPlace = decimalPlace;
    }

    /**
     * Divides pixel width and height by the density scale factor and takes the diagonal by
     * Pythagoras; only when it reaches 1510 is the size set, to 18sp for modifier lines and 20sp
     * otherwise. Example: 1920x1080 at density 1.5 gives 1280x720 and a diagonal near 1468.6, so
     * the layout size stays; the same screen at density 1.0 gives about 2202.9 and gets enlarged.
     */
    private void setScaledTextSize(TextView textView, Boolean isModifierLine) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthPixels = metrics.widthPixels;
        float heightPixels = metrics.heightPixels;
        float densityDpi = metrics.density;

        double wi = (double) widthPixels / (double) densityDpi;
        double hi = (double) heightPixels / (double) densityDpi;
        double screenInches = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
        if (screenInches >= 1510) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isModifierLine ? 18 : 20);
        }
    }

    @NonNull
    @Override
    public DualDisplayItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.customer_display_list_view_item_row, parent, false);
        return new DualDisplayItemAdapter.ViewHolder(view);
    }

    /**
     * Example: item price 5.00 with modifiers Cheese 0.50 x2 and Bacon 1.00 x1 gives a modifier
     * sum of 2.00; with a selected quantity of 3 the row shows "Cheese(2), Bacon(1)" and a total
     * of 21.00.
     */
    @Override
    public void onBindViewHolder(@NonNull DualDisplayItemAdapter.ViewHolder holder, int position) {
        holder.item_name.setText(receiptItems.get(position).getProductName());
        setScaledTextSize(holder.item_name, false);
        // The quantity text is prefixed with "x " and formatted by Utility.getDecimalPlaceQty.
        holder.item_qty.setText("x " + Utility.getDecimalPlaceQty(receiptItems.get(position).getSelectedQuantity()));
        setScaledTextSize(holder.item_qty, false);

        double modifieramount = 0;

        // Visibility is set on every path because holders are recycled, and a row without
        // modifiers must not keep the add-on layout shown by an earlier item.
        if (receiptItems.get(position).getModifierList().size() > 0) {
            holder.modifiersLayout.setVisibility(View.VISIBLE);
            String addons = "";
            // Both branches add price times quantity to the running sum; they differ only in
            // whether a ", " separator goes before the next name.
            for (Modifier modifiers : receiptItems.get(position).getModifierList()) {
                if (addons.length() > 0) {
                    modifieramount = modifieramount + (modifiers.getPrice() * modifiers.getQty());
                    // The shown quantity is cast to int, so 1.5 is displayed as 1, while the
                    // amount above uses the full 1.5.
                    addons += ", " + modifiers.getName() + "(" + ((int) modifiers.getQty()) + ")";
                } else {
                    modifieramount = modifieramount + (modifiers.getPrice() * modifiers.getQty());
                    addons = modifiers.getName() + "(" + ((int) modifiers.getQty()) + ")";
                }

            }
            if (!addons.isEmpty()) {
                holder.modifiers_textview.setText(addons);
                setScaledTextSize(holder.modifiers_textview, true);
            } else {
                holder.modifiersLayout.setVisibility(View.GONE);
            }
        } else {

            holder.modifiersLayout.setVisibility(View.GONE);

        }
        // The modifier sum is per unit: it is added to the item price before multiplying by the
        // selected quantity.
        double itemPrice = ((receiptItems.get(position).getItemPrice() + modifieramount) * receiptItems.get(position).getSelectedQuantity());

        // Rounding and formatting of the total follow the decimal place count passed to the
        // constructor.
        holder.item_price.setText(Utility.getDecimalPlaceString(decimalPlace, itemPrice));
        setScaledTextSize(holder.item_price, false);

    }

    @Override
    public int getItemCount() {
        return receiptItems.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_name, item_price, item_qty;
        LinearLayout modifiersLayout;
        TextView modifiers_textview;

        public ViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_qty = (TextView) itemView.findViewById(R.id.item_qty);
            modifiers_textview = (TextView) itemView.findViewById(R.id.addon_list);
            modifiersLayout = (LinearLayout) itemView.findViewById(R.id.addon_layout);
        }
    }
}
