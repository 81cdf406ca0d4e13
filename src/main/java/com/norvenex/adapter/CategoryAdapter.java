/*
 * Shows categories with their product counts in a RecyclerView and runs a multi-select mode driven
 * by taps and long presses. A long press on any row except the default category enters select mode
 * with only that row selected. Later taps toggle rows, and select mode ends when the selection
 * becomes empty. Outside select mode a tap opens the category, and the delete icon forwards to the
 * subclass. The selection is keyed by category name and is read back on every bind, and
 * clearSelectedItems resets both the map and the mode.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.CategoryWithProductCount;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public abstract class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private List<CategoryWithProductCount> categoryList;
    private Context context;
    /**
     * True while a selection exists; set by the first long press and recomputed after every row
     * tap.
     */
    private boolean isSelectMode = false;
    /**
     * Used as a set of selected category names; every value put here is an empty string.
     */
    private HashMap<String,String> selectedCategories = new HashMap<String,String>();

    public CategoryAdapter(List<CategoryWithProductCount> categoryList, Context context){
        this.categoryList = categoryList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_card, parent, false);
        return (new ViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String categoryName = categoryList.get(position).getCategoryName();
        holder.name.setText(categoryName);
        // The count is formatted by Utility.getDecimalPlaceQty and followed by the localized
        // products string.
        holder.count.setText(Utility.getDecimalPlaceQty(categoryList.get(position).getProductCount())+context.getString(R.string.products));
        // For rows other than "No category", the delete icon is hidden while the row is selected
        // and shown otherwise.
        if (!categoryList.get(position).getCategoryName().equals("No category")){
            if (selectedCategories.containsKey(categoryList.get(position).getCategoryName())){
                holder.delete_category.setVisibility(View.INVISIBLE);
            }
            else {
                holder.delete_category.setVisibility(View.VISIBLE);
            }
        }

        // Selected rows get the highlight color and the check image. Unselected rows are reset to
        // transparent with the image GONE, which matters because views are recycled.
        if (selectedCategories.containsKey(categoryList.get(position).getCategoryName())){
            int color = ContextCompat.getColor(context, R.color.discount_btn_select);
            holder.category_wrapper.setBackgroundColor(color);
            holder.selectedImage.setImageResource(R.drawable.selected_symbol);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            int color = ContextCompat.getColor(context, android.R.color.transparent);
            holder.category_wrapper.setBackgroundColor(color);
            holder.selectedImage.setVisibility(View.GONE);
        }

        // Runs after the selection logic, so the default category never shows a delete icon,
        // whatever its selection state.
        if (categoryName.equalsIgnoreCase(Constant.DEFAULT_CATEGORY.toLowerCase())) {
            holder.delete_category.setVisibility(View.INVISIBLE);
        }

        holder.delete_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteCategory(categoryName, v);
            }
        });

        holder.category_wrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long click logic
                if (!categoryName.equalsIgnoreCase(Constant.DEFAULT_CATEGORY.toLowerCase())) {
                    // Only the first long press enters select mode; later long presses are
                    // consumed with no change. Any earlier selection is cleared, so the pressed
                    // row becomes the only entry.
                    if (!isSelectMode) {
                        isSelectMode = true;
                        selectedCategories.clear();
                        selectedCategories.put(categoryList.get(position).getCategoryName(),"");
                        int color = ContextCompat.getColor(context, R.color.discount_btn_select);
                        holder.category_wrapper.setBackgroundColor(color);
                        // Rebinding the row applies the check image, and onSelectedItem lets the
                        // subclass react to the new selection.
                        notifyItemChanged(position);
                        onSelectedItem();
                    }
                }

                return true; // Return true to indicate the event has been consumed
            }
        });

        holder.category_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click logic
                if (isSelectMode) {
                    // Handle click in select mode
                    if (!categoryName.equalsIgnoreCase(Constant.DEFAULT_CATEGORY.toLowerCase())) {
                        // Toggles the row: a selected name is removed and an unselected one is
                        // added.
                        if (selectedCategories.containsKey(categoryList.get(position).getCategoryName())){
                            selectedCategories.remove(categoryList.get(position).getCategoryName());
                            int color = ContextCompat.getColor(context, android.R.color.transparent);
                            holder.category_wrapper.setBackgroundColor(color);
                        }
                        else {
                            selectedCategories.put(categoryList.get(position).getCategoryName(),"");
                            int color = ContextCompat.getColor(context, R.color.discount_btn_select);
                            holder.category_wrapper.setBackgroundColor(color);
                        }
                        notifyItemChanged(position);
                        onSelectedItem();
                    }
                } else {
                    // Normal click behavior
                    openSubCategory(categoryList.get(position).getCategoryName());
                }
                // Select mode ends once the last row is deselected. For example, select A and B,
                // then tap both: the map is empty, so the next tap opens a category instead.
                isSelectMode = !selectedCategories.isEmpty();
            }
        });
    }

    /**
     * Subclass hooks, called for a delete icon tap, a tap outside select mode, and every selection
     * change.
     */
    public abstract void onDeleteCategory(String categoryName,View v);
    public abstract void openSubCategory(String categoryName);
    public abstract void onSelectedItem();

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView delete_category;
        LinearLayout category_wrapper;
        TextView count;
        ImageView selectedImage;
        public  ViewHolder(View view){
            super(view);
            name = view.findViewById(R.id.name);
            delete_category = view.findViewById(R.id.delete_category);
            category_wrapper = view.findViewById(R.id.category_wrapper);
            count = view.findViewById(R.id.count);
            selectedImage = view.findViewById(R.id.image);
        }
    }

    /**
     * Replaces the list without notifying; rows reflect it only after a notify call.
     */
    public void setCategoryList(List<CategoryWithProductCount> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Clears the selection, leaves select mode and rebinds every row.
     */
    public void clearSelectedItems() {
        selectedCategories.clear();
        isSelectMode = false;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, so changes made by the caller alter the selection that rows
     * show on their next bind.
     */
    public HashMap<String, String> getSelectedCategories() {
        return selectedCategories;
    }
}
