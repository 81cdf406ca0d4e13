/*
 * Binds products to rows and drives a selection mode. The selection mode is on exactly while the
 * selection map is not empty. toggle adds or removes a product and refreshes every row, so the
 * check boxes all appear or all hide together. Subclasses supply getProduct for plain taps and
 * onItemSelected for selection changes.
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

import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Product list of the products screen. A tap opens the product (getProduct); a long press starts
 * multi-selection, after which taps tick and untick products. The selection maps product code to
 * product name; every change calls onItemSelected.
 */
public abstract class ViewProductListAdapter extends RecyclerView.Adapter<ViewProductListAdapter.MyViewHolder> {

    /**
     * This field is not final because setProductArrayList swaps in a new list.
     */
    private List<GetProductAdapter> productList;
    private final Context context;
    private final int decimalPlace;
    private final HashMap<String, String> selectedProductCodes = new HashMap<>();

    public ViewProductListAdapter(List<GetProductAdapter> productList, Context context, int decimalPlace) {
        this.productList = productList;
        this.context = context;
        this.decimalPlace = decimalPlace;
    }

    /**
     * This does not notify the RecyclerView, so the caller must call notifyDataSetChanged
     * afterwards; otherwise getItemCount and the bound rows can disagree with the new list.
     */
    public void setProductArrayList(List<GetProductAdapter> productList) {
        this.productList = productList;
    }

    /**
     * Returns the live map rather than a copy; any change the caller makes alters the selection
     * state that the next bind reads.
     */
    public HashMap<String, String> getSelectedProductCodes() {
        return selectedProductCodes;
    }

    /**
     * Emptying the map ends selection mode, and the full refresh hides the check box on every row.
     */
    public void clearSelectedItems() {
        selectedProductCodes.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GetProductAdapter product = productList.get(position);
        holder.name.setText(product.getpName());
        holder.code.setText(product.getpCode());
        holder.price.setText(Utility.getDecimalPlaceString(decimalPlace, product.getpPrice()));
        // Selection mode is inferred from the map: if one product is selected, every row shows its
        // box; if the map is emptied, the boxes hide and taps open products again.
        holder.select.setVisibility(selectedProductCodes.isEmpty() ? View.GONE : View.VISIBLE);
        // The checked state is set on every bind because holders are reused and may still show a
        // previous product's state.
        holder.select.setChecked(selectedProductCodes.containsKey(product.getpCode()));
        // The listener captures this bind's product, so a reused holder always acts on the product
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (selectedProductCodes.isEmpty()) {
                getProduct(product.getpCode());
            } else {
                toggle(product);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            toggle(product);
            return true;
        });
    }

    /**
     * Entries are keyed by product code, so list entries that share a code share one selection
     * entry. For example, long-pressing A gives {A}; tapping B then gives {A, B}; tapping A again
     * leaves {B}.
     */
    private void toggle(GetProductAdapter product) {
        if (selectedProductCodes.containsKey(product.getpCode())) {
            selectedProductCodes.remove(product.getpCode());
        } else {
            selectedProductCodes.put(product.getpCode(), product.getpName());
        }
        // Every row is refreshed, not just this one, because the change from an empty map to a
        // non-empty one (or back) switches the box visibility of all rows.
        notifyDataSetChanged();
        onItemSelected();
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * The argument passed here is the product's code.
     */
    public abstract void getProduct(String p_id);

    public abstract void onItemSelected();

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, code, price;
        CheckBox select;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.product_name);
            code = view.findViewById(R.id.product_code);
            price = view.findViewById(R.id.product_price);
            select = view.findViewById(R.id.product_select);
        }
    }
}
