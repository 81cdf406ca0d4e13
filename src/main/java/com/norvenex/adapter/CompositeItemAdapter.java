/*
 * Backs a list view from a fixed list of PackedItemAdapter entries. getView fills text1 with a
 * name looked up through the database and text2 with the formatted quantity.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;

/**
 * The items packed into a composite product: item name and quantity per row.
 */
public class CompositeItemAdapter extends BaseAdapter {

    private final ArrayList<PackedItemAdapter> packedItems;
    private final Context context;
    private final DataBase database;

    public CompositeItemAdapter(ArrayList<PackedItemAdapter> packedItems, Context context, DataBase database) {
        this.packedItems = packedItems;
        this.context = context;
        this.database = database;
    }

    @Override
    public int getCount() {
        return packedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return packedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and a row is inflated only when the list has none to give,
        // which keeps scrolling cheap.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The name is fetched through the DataBase handle each time a row is bound and is not
        // cached.
        PackedItemAdapter item = packedItems.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(database.getProductName(item.getItem_id()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(Utility.getDecimalPlaceQty(item.getQty()));
        return convertView;
    }
}
