/*
 * Feeds an adapter view with plain category names, one text row per string, and can mark one row
 * as highlighted. getView itself consumes the highlight position, so the highlight shows only
 * until a later row is bound.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class CategoryListAdapter extends BaseAdapter {

    Context context;
    /**
     * -1 means no highlighted row, since positions start at 0.
     */
    int isClickPos = -1;
    ArrayList<String> catArrayList;

    public CategoryListAdapter(Context context, ArrayList<String> catArrayList) {
        this.context = context;
        this.catArrayList = catArrayList;
    }

    public CategoryListAdapter(Context context, ArrayList<String> catArrayList, int isClickPos) {
        this.context = context;
        this.catArrayList = catArrayList;
        this.isClickPos = isClickPos;
    }

    @Override
    public int getCount() {
        return catArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return catArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView categoryNameView;

        if (view == null) {
            LayoutInflater layoutInflater;

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.category_item, null);
        }
        View row = view.getRootView();

        // The highlight resets once the row after it is bound, or at once when the highlighted row
        // is position 2. For example, with isClickPos 0, binding row 1 sets it to -1, so later
        // rebinds of row 0 get the plain background.
        if (position == isClickPos) {
            row.setBackgroundResource(R.drawable.item_list_bg);
            if (position == 2) {
                isClickPos = -1;
            }
        } else {
            row.setBackgroundResource(R.drawable.bucket_item_bg);
            if (position == (isClickPos + 1)) {
                isClickPos = -1;
            }
        }
        row.setPadding(0, 5, 0, 5);

        categoryNameView = view.findViewById(R.id.itemCode);
        categoryNameView.setTextColor(Color.parseColor("#777777"));
        categoryNameView.setText(catArrayList.get(position));

        return view;
    }
}
