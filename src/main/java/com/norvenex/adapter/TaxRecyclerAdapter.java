/*
 * Binds a list of tax records to rows inflated from item_tax_recycler. Each row shows the record's
 * name and value and shows or hides a type label. The adapter keeps the list reference it is
 * given, so getItemCount and every bind read that list's current contents. The holder looks up its
 * three text views once for each inflated row.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.Tax;

import java.util.List;

import dranetia.shreyans.R;

public class TaxRecyclerAdapter extends RecyclerView.Adapter<TaxRecyclerAdapter.TaxViewHolder>{
    private Context context;
    private List<Tax> taxList;

  public class TaxViewHolder extends RecyclerView.ViewHolder{
    private final TextView tvTaxName;
    private final TextView taxTaxType;
    private final TextView taxValue;

    public TaxViewHolder(View itemView)
    {
        super(itemView);
        tvTaxName =  itemView.findViewById(R.id.tvTaxName);
        taxTaxType =  itemView.findViewById(R.id.tv_tax_type);
        taxValue =  itemView.findViewById(R.id.taxValue);

    }

  }

    public TaxRecyclerAdapter(Context contextIn, List<Tax> taxList) {
        context = contextIn;
        this.taxList = taxList;
    }

    @NonNull
    @Override
    public TaxViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the row still takes its
        // layout params from the parent.
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tax_recycler, parent, false);
        return new TaxViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final TaxViewHolder holder, final int listPosition) {
        holder.tvTaxName.setText(taxList.get(listPosition).getName());
        // Visibility is set in both branches because holders are recycled; a row last bound as
        // type 2 would otherwise leave the label visible for the next record.
        if (taxList.get(listPosition).getType()==2){
            holder.taxTaxType.setVisibility(View.VISIBLE);
        }else{
            holder.taxTaxType.setVisibility(View.GONE);
        }
        holder.taxValue.setText(taxList.get(listPosition).getValue());
    }

    @Override
    public int getItemCount() {
        return taxList.size();
    }
}
