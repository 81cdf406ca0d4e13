/*
 * Shows each discount as a list row with its amount and a delete button, and records which
 * discounts the user removes. For every row, getView reads the decimal count from the DataBase
 * user details and formats the discount's calculated value. It labels the value with the profile
 * currency or with a percent sign. Delete drops the item from discountList, which is the same list
 * backing the adapter, appends it to removeList and redraws the list.
 */
package com.norvenex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvenex.models.Discount1;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class InvoiceDiscountAdapter1 extends ArrayAdapter<Discount1> {
    private DataBase database;
    public ArrayList<Discount1> discountList;
    Context context;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;

    HashMap<String, String> userDetails;
    public ArrayList<Discount1> removeList = new ArrayList<Discount1>();
    private String currency = "";
    String plan_name;
    String value_type;
    Double value;

    public InvoiceDiscountAdapter1(ArrayList<Discount1> data, Context context) {
        super(context, R.layout.price_list, data);
        this.discountList = data;
        this.context = context;
        currency = ProfileData.getInstance().getCurrency();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Discount1 dataModel = getItem(position);
        // A new DataBase is opened and the user details reread on every row draw; a missing
        // DECI_PLACE entry makes toString throw.
        database = new DataBase(context);

        plan_name = dataModel.getPlanName();
        value_type = dataModel.getDiscountType();

        value = dataModel.getCalculatedDiscountValue();
        userDetails = database.getUserDetails();

        decimalP   = Integer.valueOf(userDetails.get("DECI_PLACE").toString());


        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is ignored, so each call inflates a fresh row.
        View view = inflater.inflate(R.layout.price_list, null, true);

        TextView Item_Name = (TextView)view.findViewById(R.id.tvInhand_qty);
        TextView Item_Price = (TextView)view.findViewById(R.id.tvInhand_price);
        ImageButton btnDelete = (ImageButton)view.findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.VISIBLE);

        // Example: plan "Festive" with type "Value" and currency "USD" shows "Festive (USD)"; any
        // other type keeps the bare name and appends "%" to the amount. The match is
        // case-sensitive.
        if (value_type.equals("Value")) {
            Item_Price.setText(Utility.getDecimalPlaceString(langFormat,decimalP,value));
            Item_Name.setText(plan_name +" ("+currency+")");
        } else {
            Item_Price.setText(Utility.getDecimalPlaceString(langFormat,decimalP,value)+"%");
            Item_Name.setText(plan_name);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured when this row was drawn; notifyDataSetChanged redraws the
                // rows, so the remaining buttons capture their shifted positions.
                discountList.remove(position);
                removeList.add(dataModel);
                notifyDataSetChanged();
            }
        });

        Item_Name.setTag(position);
        Item_Price.setTag(position);

        return view;
    }
}
