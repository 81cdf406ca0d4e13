/*
 * Shows sub-category names as cards and passes each delete tap to the abstract delete method
 * together with the row position. It keeps no state beyond the list it was given.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dranetia.shreyans.R;

public abstract class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    private List<SubCategory> subCategoryList;

    public SubCategoryAdapter(List<SubCategory> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads the sub_category field of SubCategory directly instead of through a getter.
        holder.name.setText(subCategoryList.get(position).sub_category);

        holder.sub_category_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Passes the position captured when this row was last bound, together with the tapped
        // view.
        holder.delete_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(position, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card for each entry in the list.
        return subCategoryList.size();
    }

    /**
     * Implemented by whoever creates the adapter to handle removing the sub-category at the given
     * position.
     */
    public abstract void delete(int position, View view);

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout sub_category_wrapper;
        TextView name;
        ImageView delete_sub_category;
        public ViewHolder(View itemView) {
            super(itemView);
            sub_category_wrapper = (LinearLayout) itemView.findViewById(R.id.sub_category_wrapper);
            name = (TextView) itemView.findViewById(R.id.name);
            delete_sub_category = (ImageView) itemView.findViewById(R.id.delete_sub_category);
        }
    }
}
