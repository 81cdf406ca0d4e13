/*
 * Shows the sub-categories of one category in a RecyclerView and lets the user delete them or pick
 * several at once. The list is read from DataBase when the adapter is built. Selection lives in a
 * map keyed by sub-category name, and select mode is worked out from whether that map is empty
 * each time a row is bound. A long press starts selection and taps then toggle rows. Each change
 * is reported through the abstract callbacks, which a subclass supplies and which also carry out
 * deletions.
 */
package com.norvenex.fragments.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.SubCategory;
import com.norvenex.util.DataBase;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Abstract so the owner decides what a delete or a selection change means; the adapter only
 * reports them.
 */
public abstract class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    private String category;
    private List<SubCategory> subCategoryArrayList;
    private Context context;
    private DataBase dataBase;
    private Activity activity;
    private EditText subCategoryEditText;
    private ImageButton addSubCategoryImageButton;
    private boolean isSelectMode = false;
    /**
     * Used as a set: keys are sub-category names and values are always empty strings, so two rows
     * with the same name share one selection entry.
     */
    private HashMap<String, String> selectedSubCategories = new HashMap<>();

    private TextInputLayout subCategoryWrapper;

    /**
     * Receives the tapped row's name; the adapter removes nothing itself, so the subclass must
     * update the list and notify.
     */
    public abstract void subCategoryRemoved(String category);
    /**
     * Called after every selection change, including when the last row is deselected and the map
     * becomes empty.
     */
    public abstract void onSelected();


    protected class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView subCategoryNameTextView;
        private LinearLayout subCategoryWrapper;
        private ImageView deleteImageView;
        private ImageView selectedImage;

        public MyViewHolder(View view) {
            super(view);
            subCategoryWrapper = view.findViewById(R.id.sub_category_wrapper);
            subCategoryNameTextView = (TextView) view.findViewById(R.id.sub_category_name);
            deleteImageView = (ImageView) view.findViewById(R.id.delete);
            selectedImage = view.findViewById(com.hbb20.R.id.image);
        }
    }

    public SubCategoryAdapter(Context context,
                              DataBase dataBase,
                              String category,
                              EditText subCategoryEditText,
                              TextInputLayout subCategoryWrapper,
                              ImageButton addSubCategoryImageButton) {
        this.category = category;
        // The list is read once here; later changes reach the adapter only through
        // setCategoryList.
        subCategoryArrayList = dataBase.getAllSubCategoryListByCategory(category);
        this.context = context;
        this.dataBase = dataBase;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.subCategoryEditText = subCategoryEditText;
        this.subCategoryWrapper = subCategoryWrapper;
        this.addSubCategoryImageButton = addSubCategoryImageButton;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_category_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int index) {

        // Recomputed on each bind, so clearing the map outside a click, as clearSelectedItems
        // does, ends select mode once rows are redrawn.
        if(selectedSubCategories.isEmpty()){
            isSelectMode = false;
        }
        else {
            isSelectMode = true;
        }

        // Selected rows hide the delete icon, so a row cannot be deleted while it is selected.
        if(selectedSubCategories.containsKey(subCategoryArrayList.get(index).getSub_category())){
            int color = ContextCompat.getColor(context, R.color.discount_btn_select);
            holder.subCategoryWrapper.setBackgroundColor(color);
            holder.selectedImage.setImageResource(R.drawable.selected_symbol);
            holder.selectedImage.setVisibility(View.VISIBLE);
            holder.deleteImageView.setVisibility(View.GONE);

        }
        else {
            holder.subCategoryWrapper.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.selectedImage.setVisibility(View.GONE);
            holder.deleteImageView.setVisibility(View.VISIBLE);

        }

        holder.subCategoryNameTextView.setText(subCategoryArrayList.get(index).getSub_category());

        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subCategoryRemoved(subCategoryArrayList.get(index).getSub_category());
            }
        });

        // A long press only starts selection: it is ignored while already in select mode, and it
        // replaces any earlier selection with just this row. Returning true consumes the press, so
        // no ordinary click follows it.
        holder.subCategoryWrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!isSelectMode){
                    isSelectMode = true;
                    selectedSubCategories.clear();
                    selectedSubCategories.put(subCategoryArrayList.get(index).getSub_category(), "");

                    int color = ContextCompat.getColor(context, R.color.discount_btn_select);
                    holder.subCategoryWrapper.setBackgroundColor(color);
                    holder.selectedImage.setImageResource(R.drawable.selected_symbol);
                    // Rebinding redraws the row from the map, which also makes the check image
                    // visible, something the lines above do not do.
                    notifyItemChanged(index);
                    onSelected();
                }
                return true;
            }
        });

        // Taps toggle a row only in select mode and do nothing outside it. Example: with two rows
        // selected, tapping one leaves one selected and the mode on; tapping the last one empties
        // the map and turns the mode off.
        holder.subCategoryWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectMode) {
                    if(selectedSubCategories.containsKey(subCategoryArrayList.get(index).getSub_category())){
                        selectedSubCategories.remove(subCategoryArrayList.get(index).getSub_category());
                        holder.subCategoryWrapper.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                        holder.selectedImage.setImageResource(R.drawable.circle_uncheck);

                    }
                    else {
                        selectedSubCategories.put(subCategoryArrayList.get(index).getSub_category(), "");
                        int color = ContextCompat.getColor(context, R.color.discount_btn_select);
                        holder.subCategoryWrapper.setBackgroundColor(color);
                        holder.selectedImage.setImageResource(R.drawable.selected_symbol);
                    }

                    notifyItemChanged(index);
                    if(selectedSubCategories.isEmpty()){
                        isSelectMode = false;
                    }
                    onSelected();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryArrayList.size();
    }

    /**
     * Swaps the backing list without notifying, so the caller must call a notify method afterwards
     * for the rows to change.
     */
    public void setCategoryList(List<SubCategory> subCategoryArrayList) {
        this.subCategoryArrayList = subCategoryArrayList;
    }

    /**
     * Rebinding every row resets its look and, through onBindViewHolder, turns select mode off.
     */
    public void clearSelectedItems(){
        selectedSubCategories.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map rather than a copy, so changes the caller makes show up in the
     * rows on the next bind.
     */
    public HashMap<String, String> getSelectedSubCategories(){
        return selectedSubCategories;
    }

}
