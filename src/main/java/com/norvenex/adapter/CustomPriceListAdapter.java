/*
 * Fills a list with one row per PriceList entry. Each row shows the price formatted to the user's
 * decimal places, and a label made from the entry's description or a numbered default, followed by
 * the currency. Each getView call opens DataBase, reads the user details and takes DECI_PLACE from
 * them, so the decimal setting is re-read for every row drawn.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class CustomPriceListAdapter extends ArrayAdapter<PriceList> {

    private ArrayList<PriceList> priceLists;
    Context mContext;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;
    HashMap<String, String> ProfileData;
    private String currency = "";
    private DataBase database;
    private Double price = 0.0;

    public CustomPriceListAdapter(ArrayList<PriceList> priceLists, Context mContext, String currency) {
        super(mContext, R.layout.price_list, priceLists);
        this.priceLists = priceLists;
        this.mContext = mContext;
        this.currency = currency;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PriceList priceListPrice = getItem(position);

        database = new DataBase(mContext);
        // Throws if the price text is null or not numeric.
        price = Double.parseDouble(priceListPrice.getPrice());
        ProfileData = database.getUserDetails();
        // Throws NullPointerException if the user details lack a DECI_PLACE entry, and
        // NumberFormatException if that entry is not an integer.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());

        // Inflates a new row each time and ignores convertView, so no state from a recycled row
        // carries over.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.price_list, null, true);
        TextView lblEmpName = (TextView) convertView.findViewById(R.id.tvInhand_qty);
        TextView tvInhandPrice = (TextView) convertView.findViewById(R.id.tvInhand_price);
        tvInhandPrice.setText(Utility.getDecimalPlaceString(decimalP, price));

        if (priceListPrice.getDecription() != null) {
            lblEmpName.setText(priceListPrice.getDecription() + " (" + currency + ")");
        } else {
            // Without a description, rows are numbered from 1: position 0 shows the default text,
            // then 1, then the currency in brackets.
            lblEmpName.setText(mContext.getResources().getString(R.string.custom_price_list_adapter_grn_price) + " " + (position + 1) + " (" + currency + ")");
        }

        lblEmpName.setTag(position);
        tvInhandPrice.setTag(position);

        // Return the completed view to render on screen
        return convertView;
    }

}
