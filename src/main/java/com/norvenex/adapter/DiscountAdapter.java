/*
 * Feeds an AdapterView with discount plans, one row each in the platform's two-line
 * simple_list_item_2 layout. The plan name goes on the first line in the given typeface, and its
 * value on the second.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Discount plans to pick from for an invoice: plan name, and the value as a percentage or in the
 * currency depending on its value type.
 */
public class DiscountAdapter extends BaseAdapter {

    private final ArrayList<Discount> discountPlans;
    private final Context context;
    private final String currency;
    private final Typeface face;

    public DiscountAdapter(ArrayList<Discount> discountPlans, Context context, String currency, Typeface face, Typeface faceIcon, String invoiceNumber) {
        this.discountPlans = discountPlans;
        this.context = context;
        this.currency = currency;
        this.face = face;
    }

    @Override
    public int getCount() {
        return discountPlans.size();
    }

    @Override
    public Object getItem(int position) {
        return discountPlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different plan once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and both text views are overwritten below, so no earlier
        // plan's text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Discount discount = discountPlans.get(position);
        TextView name = convertView.findViewById(android.R.id.text1);
        TextView value = convertView.findViewById(android.R.id.text2);
        name.setTypeface(face);
        name.setText(discount.getPlan_name());
        // A value_type of Percentage, in any letter case, shows the value followed by %, e.g. 10
        // becomes 10%. Any other value type, null included, shows the currency, a space and the
        // value, e.g. currency USD and value 10 give USD 10.
        value.setText("Percentage".equalsIgnoreCase(discount.getValue_type()) ? discount.getValue() + "%" : currency + " " + discount.getValue());
        return convertView;
    }
}
