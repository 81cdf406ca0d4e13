/*
 * Lists the modifier price entries in a ListView, each row showing a description, the currency and
 * the price, plus a quantity with minus and plus buttons. Every getView call reads the decimal
 * places from the stored user details and inflates a new row. A tap changes the row's PriceList
 * quantity in place and reports the new quantity and row position through the abstract result
 * method. The fields price, qty and decimalP are shared by every row and are rewritten on each
 * bind or click.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class AddonListAdapter extends ArrayAdapter<PriceList> {

    /**
     * ListView Adapter for price List
     */

    Context mContext;
    /**
     * User details from the database; only the "DECI_PLACE" entry is read.
     */
    HashMap<String, String> ProfileData;
    /**
     * Parsed price of the row bound most recently; only used to build that row's label.
     */
    private Double price = 0.00;
    /**
     * Shared by all rows. Each click handler first reloads it from its own row's PriceList, so a
     * value left by another row never leaks into the count.
     */
    Double qty = 0.00;
    private DataBase database;
    private ArrayList<PriceList> priceLists;
    private int decimalP = 2;
    private String currency = "";
    Locale langFormat = Locale.ENGLISH;
    /**
     * Gets the row's new quantity and position after each minus or plus tap.
     */
    public abstract void result(double value, int position);

    String lineNo;
    public AddonListAdapter(ArrayList<PriceList> prices, Context context, String Currency, String lineNo) {
        super(context, R.layout.price_list, prices);

        this.priceLists = prices;
        this.mContext = context;
        this.currency = Currency;
        this.lineNo = lineNo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PriceList dataModel = getItem(position);
        database = new DataBase(mContext);

        // The price text must parse as a double, or NumberFormatException is thrown.
        price = Double.parseDouble(dataModel.getPrice());
        ProfileData = database.getUserDetails();
        qty = dataModel.qty;
        // "DECI_PLACE" must be present and hold integer text; a missing entry throws
        // NullPointerException and a non-numeric one NumberFormatException.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());

        // A new row is inflated on every call and convertView is ignored, so each row's listeners
        // always belong to fresh views.
        final View rowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_modifier_item, null, true);
        final EditText inhandQtyText = (EditText) rowView.findViewById(R.id.qty);
        TextView goods = (TextView) rowView.findViewById(R.id.tvQty);

        final TextView minus = (TextView) rowView.findViewById(R.id.minus);
        final TextView plus = (TextView) rowView.findViewById(R.id.plus);

        // TYPE_NULL keeps the soft keyboard from opening, so the quantity changes only through the
        // buttons.
        inhandQtyText.setInputType(InputType.TYPE_NULL);
        inhandQtyText.setText(Utility.showWholeNumber(dataModel.qty.toString()));
        // For example, description "Cheese", currency "$", price 1.5 and decimalP 2 give
        // "Cheese($1.50)".
        goods.setText(dataModel.getDecription() + "(" + currency + String.format(langFormat, "%,." + decimalP + "f", price) + ")");

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qty = dataModel.qty;
                // Decrements only a positive quantity. For example, 1 becomes 0, result(0,
                // position) is sent, and minus is then disabled so it can't go lower.
                if (qty > 0) {
                    qty = qty - 1;

                    inhandQtyText.setText(Utility.showWholeNumber(qty.toString()));
                    dataModel.setQty(qty);
                    result(qty, position);

                    if (qty == 0 || qty < 0) {
                        minus.setEnabled(false);
                    }
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qty = dataModel.qty;
                qty = qty + 1;
                // Any increase makes the quantity at least 1, so minus is enabled again.
                minus.setEnabled(true);
                inhandQtyText.setText(Utility.showWholeNumber(qty.toString()));
                dataModel.setQty(qty);
                result(qty, position);
            }
        });

        inhandQtyText.setTag(position);
        goods.setTag(position);

        return rowView;
    }
}
