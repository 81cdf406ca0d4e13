/*
 * Shows one switch per tax and writes each toggle straight into that ItemTax. Turning a tax on or
 * off updates its map id, stamps it with the line number and sets its wrapper's selection flag.
 * Only after all of these changes does switchStateChange run, so the subclass reads settled state.
 */
package com.norvenex.adapter.itemCustomizeDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ItemTax;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

/**
 * Taxes or charges of one receipt line, each with a switch. A switched-on row is mapped to the
 * line (taxMapTableId above 0); every change calls switchStateChange.
 */
public abstract class ItemTaxRecyclerAdapter extends RecyclerView.Adapter<ItemTaxRecyclerAdapter.MyViewHolder> {

    private final List<ItemTax> taxes;
    private final Context context;
    /**
     * Stamped onto each tax the user toggles, to tie it to this receipt line.
     */
    private final String originalLineNo;

    public ItemTaxRecyclerAdapter(List<ItemTax> taxes, DataBase dataBase, Context context, String originalLineNo) {
        this.taxes = taxes;
        this.context = context;
        this.originalLineNo = originalLineNo;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tax_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ItemTax itemTax = taxes.get(position);
        holder.taxName.setText(itemTax.getTaxName());
        holder.taxValue.setText(Utility.getDecimalPlacePercentage(itemTax.getTaxPercentage()));
        // The old listener is detached first; otherwise setChecked on a reused holder would fire
        // the previous tax's listener and change the wrong ItemTax.
        holder.taxSwitch.setOnCheckedChangeListener(null);
        holder.taxSwitch.setChecked(itemTax.getTaxMapTableId() > 0);
        holder.taxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A positive id is kept and 0 is raised to 1, so on always means above 0. For example,
            // switching on with 7 keeps 7, switching on with 0 gives 1, and switching off always
            // gives 0.
            itemTax.setTaxMapTableId(isChecked ? Math.max(1, itemTax.getTaxMapTableId()) : 0);
            itemTax.setOriginalLineNumber(originalLineNo);
            // The wrapper's flag is kept in step with the switch so that code reading the wrapper
            // sees the same state.
            itemTax.getItemTaxWrapper().setSelected(isChecked);
            switchStateChange();
        });
    }

    @Override
    public int getItemCount() {
        return taxes.size();
    }

    public abstract void switchStateChange();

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
