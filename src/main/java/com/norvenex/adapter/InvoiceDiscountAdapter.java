/*
 * Shows each invoice discount as a list row with its amount and a delete button, and collects the
 * ids of the discounts the user deletes. The currency label comes from the constructor. For each
 * row, getView reads the decimal count from the DataBase user details and converts the discount's
 * ref with Utility.getNumuricString. The result is shown after a currency label on the plan name
 * or with a percent sign. Delete removes the item from discountList, which backs the adapter,
 * stores its id in removeList and redraws the list.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class InvoiceDiscountAdapter extends ArrayAdapter<InvoiceDiscount> {
    private DataBase database;
    public ArrayList<InvoiceDiscount> discountList;
    Context mContext;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;

    HashMap<String, String> userDetails;
    /**
     * Holds the ids of deleted rows, converted with Integer.valueOf, rather than the discount
     * objects.
     */
    public ArrayList<Integer> removeList = new ArrayList<Integer>();
    private String currency = "";
    String plan_name;
    String value_type;
    Double value;

    public InvoiceDiscountAdapter(ArrayList<InvoiceDiscount> data, Context context, String currency) {
        super(context, R.layout.price_list, data);
        this.discountList = data;
        this.mContext = context;
        this.currency = currency;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InvoiceDiscount dataModel = getItem(position);
        // A new DataBase is opened and the user details reread on every row draw; a missing
        // DECI_PLACE entry makes toString throw.
        database = new DataBase(mContext);

        plan_name = dataModel.plan_name;
        value_type = dataModel.getDiscount_type();

        value = Utility.getNumuricString(dataModel.getDiscount_ref());
        userDetails = database.getUserDetails();

        decimalP = Integer.valueOf(userDetails.get("DECI_PLACE").toString());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is ignored, so each call inflates a fresh row.
        View view = inflater.inflate(R.layout.price_list, null, true);

        TextView Item_Name = (TextView) view.findViewById(R.id.tvInhand_qty);
        TextView Item_Price = (TextView) view.findViewById(R.id.tvInhand_price);
        ImageButton btnDelete = (ImageButton) view.findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.VISIBLE);

        // Example: type "Value" with currency "EUR" shows "Plan (EUR)"; any other type keeps the
        // bare name and appends "%" to the amount.
        if (value_type.equals("Value")) {
            Item_Price.setText(Utility.getDecimalPlaceString(langFormat, decimalP, value));
            Item_Name.setText(plan_name + " (" + currency + ")");
        } else {
            Item_Price.setText(Utility.getDecimalPlaceString(langFormat, decimalP, value) + "%");
            Item_Name.setText(plan_name);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured when this row was drawn; notifyDataSetChanged redraws the
                // rows so the remaining buttons get their shifted positions.
                discountList.remove(position);
                removeList.add(Integer.valueOf(dataModel.id));
                notifyDataSetChanged();
            }
        });

        Item_Name.setTag(position);
        Item_Price.setTag(position);

        return view;
    }
}
