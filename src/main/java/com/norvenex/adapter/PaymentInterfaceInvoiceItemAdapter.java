/*
 * Lists receipt items for a payment screen in an AdapterView, keeping a ViewHolder in each row's
 * tag so that recycled rows skip the lookups. Each row shows the product name, cut to 18
 * characters, followed by the quantity, any add-ons with commas changed to slashes, and the item
 * price divided by alternativeValue and formatted to the profile's decimal places. getLineTotal
 * works only from its arguments and reads no adapter state.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class PaymentInterfaceInvoiceItemAdapter extends BaseAdapter {
    private ArrayList<ReceiptItem1> itemList;
    /**
     * Divisor applied to every item price before display; with a value of 0 the double division
     * gives Infinity or NaN.
     */
    private double alternativeValue;

    public PaymentInterfaceInvoiceItemAdapter(ArrayList<ReceiptItem1> list, double alternativeValue) {
        itemList = list;
        this.alternativeValue = alternativeValue;
    }

    public int getCount() {
        return itemList.size();
    }

    /**
     * Returns the position itself rather than the ReceiptItem1.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        final ViewHolder holder;

        final ReceiptItem1 item = itemList.get(position);
        // A row view is inflated only when none is offered for reuse; a reused view gets its
        // holder back from the tag.
        if (convertView == null) {
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_card, null);

            holder = new ViewHolder();
            holder.ProductName = vi.findViewById(R.id.Name);
            holder.Total = vi.findViewById(R.id.etTotal);
            holder.addons = vi.findViewById(R.id.addons);

            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }
        // Both branches set visibility, so a reused row never shows another item's add-ons.
        if (item.getAddonsStringList() != null && !item.getAddonsStringList().equals("")) {
            holder.addons.setVisibility(View.VISIBLE);
            holder.addons.setText(item.getAddonsStringList().replace(",", "/"));
        } else {
            holder.addons.setVisibility(View.GONE);
        }

        if (item.getProductName().length() > 18) {
            holder.ProductName.setText(item.getProductName().substring(0, 18));
        } else {
            holder.ProductName.setText(item.getProductName());
        }
        // A whole quantity prints as an integer and any other quantity goes through Utility.round
        // to 3 places, so 2.0 shows "x 2" and 1.25 takes the rounded form.
        double sqty = item.getSelectedQuantity();
        int intQty = (int) Math.round(sqty);
        double diff = sqty - intQty;
        if (diff == 0) {
            holder.ProductName.setText(holder.ProductName.getText() + " x " + intQty);
        } else {
            holder.ProductName.setText(holder.ProductName.getText() + " x " + Utility.round(item.getSelectedQuantity(), 3));
        }
        // The price is divided by alternativeValue, so a price of 100 with a value of 4 shows 25
        // at the profile's decimal places.
        holder.Total.setText(Utility.getDecimalPlaceString(null, ProfileData.getInstance().getDecimalPlaces(), item.getPrice() / alternativeValue) + "");


        return vi;
    }

    /**
     * A type of exactly "Value" subtracts lineDisc as an amount and any other type treats it as a
     * percent. For qty 2, price 10 and disc 5, a percent type gives 20 - 1 = 19 and "Value" gives
     * 20 - 5 = 15. A null type throws a NullPointerException.
     */
    public double getLineTotal(double qty, double price, double lineDisc, String lineDiscType) {
        double lineTot = qty * price;

        // Remove item line discount
        if (!lineDiscType.equals("Value")) {
            double lineDiscValue = (qty * price * lineDisc) / 100;
            lineTot = lineTot - lineDiscValue;
        } else {
            lineTot -= lineDisc;
        }
        return lineTot;
    }

    class ViewHolder {
        TextView ProductName;
        TextView Total;
        TextView addons;
    }
}
