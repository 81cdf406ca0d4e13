/*
 * Shows the add-ons attached to an invoice line, one row per Addons item. Each row shows the
 * add-on name, found in the database by the add-on's code, and a line total of price times add-on
 * quantity formatted to the decimal places given to the constructor.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

public class InvoiceModifierAdapter extends ArrayAdapter<Addons> {

    private DataBase database;
    private ArrayList<Addons> priceLists;
    Context mContext;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;
    private Double price = 0.0;
    Typeface typeface;

    public InvoiceModifierAdapter(ArrayList<Addons> modifierLists, Context context, String mode, int deci, Typeface face) {
        super(context, R.layout.invoice_modifier_item, modifierLists);
        this.priceLists = modifierLists;
        this.mContext = context;
        this.decimalP = deci;
        this.typeface = face;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Addons addon = getItem(position);
        database = new DataBase(mContext);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // A new row view is inflated on every call and convertView is not reused, so each bind
        // builds its views from scratch.
        View addView = mInflater.inflate(R.layout.invoice_modifier_item, null, true);
        TextView modifierName = (TextView) addView.findViewById(R.id.Name);
        TextView etTotal = (TextView) addView.findViewById(R.id.etTotal);

        // Line total before formatting. For example, price 2.5 and add-on quantity 3 give 7.5,
        // which is then formatted to decimalP places.
        Double addonTotal = addon.getPrice() * addon.getAddon_qty();

        modifierName.setText(database.getAddonNameByCode(addon.getCode()));
        etTotal.setText(Utility.getDecimalPlaceString(decimalP, addonTotal));

        return addView;
    }

}
