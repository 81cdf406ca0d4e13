/*
 * Renders each GetInvoiceTempData row into a fresh bucket_list view. One text view shows the
 * product name, item code and quantity, and the other shows the add-ons with commas turned into
 * slashes. Cards whose add-on list contains the name given to the constructor get a highlight
 * colour.
 */
package com.norvenex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranetia.shreyans.R;

public class InvoiceBucketAdapter extends ArrayAdapter<GetInvoiceTempData> {
    Context mContext;
    ArrayList<GetInvoiceTempData> listQTY;
    DataBase database;
    private String currency = "";
    String name = "";

    public InvoiceBucketAdapter(ArrayList<GetInvoiceTempData> list, Context context, DataBase db, String name) {
        super(context, R.layout.price_list, list);
        this.listQTY = list;
        mContext = context;
        this.database = db;
        this.name = name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GetInvoiceTempData getInvoiceTempData = getItem(position);

        // Must not be null, because split is called on it below.
        String addons = getInvoiceTempData.getAddons();
        String temp_product_name = getInvoiceTempData.getTemp_ProductName();

        final int pos = position;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated on each call and convertView is not reused, so no highlight
        // carries over from an earlier row.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.bucket_list, null, true);
        final CardView mCard = listViewItem.findViewById(R.id.card_view);

        // Tokens match whole and untrimmed: "Cheese,Extra Sauce" matches the name "Cheese" but not
        // "Sauce".
        List<String> listAdds = Arrays.asList(addons.split(","));

        // Highlight items whose add-ons include this adapter's name
        if(listAdds.contains(this.name)){
            mCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.stroke_color));
        }

        TextView tvQty = listViewItem.findViewById(R.id.tvInhand_qty);
        TextView tvPrice = listViewItem.findViewById(R.id.tvInhand_price);

        tvPrice.setText(addons.replace(",", "/"));

        int qty = (int) Math.round(getInvoiceTempData.getTemp_ItemQTY());
        // A quantity of 3.0 rounds to 3 with a difference of 0 and prints as 3; 2.5 rounds to 3,
        // differs by -0.5, and prints as 2.5.
        if (getInvoiceTempData.getTemp_ItemQTY() - qty == 0.0) {

            tvQty.setText(temp_product_name + " - " + getInvoiceTempData.getTemp_ItemCode() + " ("
                    + mContext.getResources().getString(R.string.invoice_bucket_adapter_print_qty) + ": " + qty + ")");
        } else {
            tvQty.setText(temp_product_name + " - " + getInvoiceTempData.getTemp_ItemCode() + " ("
                    + mContext.getResources().getString(R.string.invoice_bucket_adapter_print_qty) + ": " + getInvoiceTempData.getTemp_ItemQTY() + ")");
        }

        // The tags hold the row position, and this class never reads them back.
        tvQty.setTag(pos);
        tvPrice.setTag(pos);

        return listViewItem;
    }
}
