/*
 * Binds one switch per tax. Each bind sets the switch from the model and then attaches a listener
 * that reports only the tax code and the new state. The model is never changed here, so what a
 * later bind shows depends on the caller's onSwitch handling.
 */
package com.norvenex.adapter.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ItemTax;

import java.util.List;

import dranetia.shreyans.R;

/**
 * Taxes of the add/edit product screen, each with a switch; when editing, a tax already linked to
 * the product starts on. Every change calls onSwitch with the tax code.
 */
public abstract class ProductTaxesRecyclerAdapter extends RecyclerView.Adapter<ProductTaxesRecyclerAdapter.MyViewHolder> {

    private final boolean isEdit;
    /**
     * Searched for in each model's code list to decide whether a switch starts on.
     */
    private final String productCode;
    private final List<ProductTaxAdapterModel> taxes;

    public ProductTaxesRecyclerAdapter(boolean isEdit, String productCode, List<ProductTaxAdapterModel> taxes) {
        this.isEdit = isEdit;
        this.productCode = productCode;
        this.taxes = taxes;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_taxes_recycler_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductTaxAdapterModel model = taxes.get(position);
        final ItemTax itemTax = model.getItemTax();
        holder.taxName.setText(itemTax.getTaxName());
        // The old listener is detached so that setChecked on a reused holder does not report a
        // switch the user never made.
        holder.taxSwitch.setOnCheckedChangeListener(null);
        // A switch starts on only when editing and the list contains this product's code. For
        // example, when adding a product every switch starts off; when editing a product whose
        // code appears in the list, the switch starts on.
        holder.taxSwitch.setChecked(isEdit && model.getProductTaxCodeList() != null && model.getProductTaxCodeList().contains(productCode));
        // The listener captures this bind's tax, so a reused holder reports the tax it currently
        // shows.
        holder.taxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitch(isChecked, itemTax.getTaxCode()));
    }

    @Override
    public int getItemCount() {
        return taxes.size();
    }

    /**
     * Called for every toggle, in both directions.
     */
    public abstract void onSwitch(boolean isChecked, String taxCode);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView taxName;
        Switch taxSwitch;

        public MyViewHolder(View view) {
            super(view);
            taxName = view.findViewById(R.id.tax_name);
            taxSwitch = view.findViewById(R.id.tax_switch);
        }
    }
}
