/*
 * Binds each ItemTax to a row that shows its name, its percentage and a switch. Toggling a switch
 * writes the new state straight into that ItemTax in the caller's list and records it in the
 * change map. The whole map then goes to the subclass's changeTaxStatus at once.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ItemTax;
import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Common taxes or charges with an attach switch each. Every change is kept in a map by tax code
 * (isAttached 1 or 0), which changeTaxStatus receives.
 */
public abstract class CommonTaxAdaptor extends RecyclerView.Adapter<CommonTaxAdaptor.MyViewHolder> {

    private final Context context;
    private final List<ItemTax> itemTaxes;
    /**
     * The map is keyed by tax code, so toggling the same tax twice keeps one entry holding its
     * latest state. Nothing here clears the map, so it grows for the life of the adapter.
     */
    private final HashMap<String, ItemTax> changedTaxes = new HashMap<>();

    public CommonTaxAdaptor(Context context, List<ItemTax> itemTaxes) {
        this.context = context;
        this.itemTaxes = itemTaxes;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.common_tax_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ItemTax itemTax = itemTaxes.get(position);
        holder.taxName.setText(itemTax.getTaxName());
        holder.taxValue.setText(Utility.getDecimalPlacePercentage(itemTax.getTaxPercentage()));
        // The old listener is removed before setChecked, otherwise restoring a recycled row's
        // state would fire it and record a change for the tax previously bound to that row.
        holder.taxSwitch.setOnCheckedChangeListener(null);
        holder.taxSwitch.setChecked(itemTax.getIsAttached() == 1);
        holder.taxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            itemTax.setIsAttached(isChecked ? 1 : 0);
            changedTaxes.put(itemTax.getTaxCode(), itemTax);
            // The same map instance is passed each time, so a subclass that keeps a reference to
            // it also sees later changes.
            changeTaxStatus(changedTaxes);
        });
    }

    @Override
    public int getItemCount() {
        return itemTaxes.size();
    }

    public abstract void changeTaxStatus(HashMap<String, ItemTax> hashMap);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView taxName, taxValue;
        Switch taxSwitch;

        public MyViewHolder(View view) {
            super(view);
            taxName = view.findViewById(R.id.tax_name);
            taxValue = view.findViewById(R.id.tax_value);
            taxSwitch = view.findViewById(R.id.tax_switch);
        }
    }
}
