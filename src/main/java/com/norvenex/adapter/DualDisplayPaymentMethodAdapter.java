/*
 * Lists payments as type and amount rows for a second display, inflating a fresh view for each row
 * and showing credit card payments under the card label.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvenex.models.PaymentMethod;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public class DualDisplayPaymentMethodAdapter extends BaseAdapter {
    private List<PaymentAdapter> paymentList;
    /**
     * Divisor for every displayed amount; it starts at 1 and nothing here changes it, so amounts
     * show as stored.
     */
    private double alternativeValue = 1;

    public DualDisplayPaymentMethodAdapter(List<PaymentAdapter> list) {
        this.paymentList = list;
    }

    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (paymentList.size() == 0) return null;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dual_display_payment_type_list_item, null);
        TextView type = view.findViewById(R.id.type);
        TextView value = view.findViewById(R.id.amount);

        // Credit card entries are relabelled with PaymentMethod.cardPayment; any other type is
        // shown as its own string.
        type.setText(paymentList.get(i).getType().equals(PaymentMethod.creditCardPayment) ? PaymentMethod.cardPayment : paymentList.get(i).getType());
        // Amount is divided by alternativeValue, then formatted with the profile's decimal places.
        value.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), paymentList.get(i).getAmount() / alternativeValue));

        return view;
    }
}
