/*
 * Shows payment lines in a ListView with their type, reference and converted amount. Each amount
 * is divided by alternativeValue and formatted to the profile's decimal places. A cancel icon
 * appears only on lines that are not advance, gateway or surcharge payments. Tapping it passes the
 * line's id to the subclass's deletePayment.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenex.models.PaymentMethod;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public abstract class PaymentTempAdapter extends BaseAdapter {

    private List<PaymentAdapter> paymentList;
    /**
     * Divides every displayed amount. For example, 50.0 with 2.0 shows 25 formatted to the
     * profile's places. A zero divisor gives Infinity or NaN before formatting.
     */
    private double alternativeValue;

    private static final String TAG = "PaymentTempAdapter";

    public PaymentTempAdapter(List<PaymentAdapter> paymentList , double alternativeValue){
        this.paymentList = paymentList ;
        this.alternativeValue = alternativeValue ;
    }

    /**
     * Implemented by the subclass; receives the id of the line whose cancel icon was tapped.
     */
    public abstract void deletePayment(String id);

    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the PaymentAdapter at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // With an empty list no view is built.
        if(paymentList.size() == 0){
            return null;
        }

        // Inflates a new view without a parent on every call, ignoring the recycled view passed
        // in.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_list_item,null);

        ImageView cancelImage = listItem.findViewById(R.id.cancelImage);
        TextView type = (TextView) listItem.findViewById(R.id.lblListItem2);
        TextView reference = (TextView) listItem.findViewById(R.id.lblListItem3);
        TextView amount = (TextView) listItem.findViewById(R.id.lblListItem4);

        // Credit-card lines are labelled with the card payment text; any other type is shown as
        // stored.
        if(paymentList.get(position).getType().equals(PaymentMethod.creditCardPayment)){
            type.setText(PaymentMethod.cardPayment);
        }else{
            type.setText(paymentList.get(position).getType());
        }
        reference.setText(paymentList.get(position).getReferance());
        amount.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),(paymentList.get(position).getAmount() / alternativeValue)));

        // Any one condition hides the icon: advance flag 1, a non-empty pgCode, or surcharge flag
        // 1. A line with both flags 0 and pgCode "" shows it.
        if(paymentList.get(position).getIs_advance() == 1 ||
                !paymentList.get(position).pgCode.equals("") ||
                paymentList.get(position).isSurcharge == 1){
            cancelImage.setVisibility(View.GONE);
        }else{
            cancelImage.setVisibility(View.VISIBLE);
        }

        // The id is read from the list when the icon is clicked, not when the view is built.
        cancelImage.setOnClickListener(v -> deletePayment(paymentList.get(position).getId()));

        return listItem;
    }
}
