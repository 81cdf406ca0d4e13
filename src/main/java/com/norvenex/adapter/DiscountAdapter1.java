/*
 * Renders each discount of an invoice as one row holding a name and a formatted amount, and dims
 * the row divider when the discount is already recorded for that invoice. getView reads the plan
 * from the list, asks the database whether it is applied and how many decimal places to use, then
 * formats the text according to the discount type.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvenex.models.Discount1;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class DiscountAdapter1 extends ArrayAdapter<Discount1> {
    public ArrayList<Discount1> priceLists;
    Context mContext;
    String plan_name ,value_type,mainInvoiceNumber;
    Double value ;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;
    private String currency ="";
    private DataBase database;
    HashMap<String, String> userDetails;
    public DiscountAdapter1(ArrayList<Discount1> _pricelist,Context context,String _mainInvoiceNumber){
        super(context, R.layout.price_list, _pricelist);
        priceLists=_pricelist;
        mContext=context;
        // Currency is read once at construction, so a profile currency change shows only in
        // adapters built afterwards.
        currency = ProfileData.getInstance().getCurrency();
        mainInvoiceNumber=_mainInvoiceNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Discount1 discount = getItem(position);
        database=new DataBase(mContext);
        plan_name=discount.getPlanName();
        value_type=discount.getDiscountType();
        value=discount.getCalculatedDiscountValue();
        // The invoice number from the constructor and the plan id decide whether this discount
        // counts as added; when it does, the divider takes the disabled colour.
        boolean isAdd=database.isDiscountAddTemp(mainInvoiceNumber,discount.getPlanId());

        userDetails = database.getUserDetails();
        // DECI_PLACE must hold an integer string, and it sets the precision passed to
        // getDecimalPlaceString for every row.
        decimalP = Integer
                .valueOf(userDetails.get("DECI_PLACE").toString());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.price_list, null, true);
        TextView price_name= convertView.findViewById(R.id.tvInhand_qty);
        TextView price_value=convertView.findViewById(R.id.tvInhand_price);
        View divider=convertView.findViewById(R.id.view);
        if (isAdd){
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.tra_disable));
        }
        // Type "Value" shows the bare amount and appends the currency to the name, giving "Summer
        // (USD)" when the currency is USD; any other type adds "%" to the amount and leaves the
        // name bare.
        if(value_type.equals("Value")) {
            price_value.setText(Utility.getDecimalPlaceString(decimalP, value));
            price_name.setText(plan_name + " (" + currency + ")");
        }
        else {
            price_value.setText(Utility.getDecimalPlaceString(decimalP, value) + "%");
            price_name.setText(plan_name);
        }
        price_name.setTag(position);
        price_value.setTag(position);
        return convertView;
    }
}
