/*
 * Wraps one discount for selection and prices it for an item. Selecting mirrors the discount into
 * a caller-supplied shared list, and getCalculatedDiscountValue turns the stored value into an
 * amount by its type.
 */
package com.norvenex.wrappers;

import android.util.Log;

import com.norvenex.models.Discount1;

import java.util.List;

/**
 * Wrapper for discount
 */
public class DiscountWrapper extends Wrapper {

    private static final String TAG = "DiscountWrapper";

    private Discount1 discount;
    //this refers to the selected discount list in the current discounts
    private List<Discount1> selectedDiscounts;

    public DiscountWrapper(Discount1 discount) {
        this.discount = discount;
    }

    /**
     * Without a shared list only the base flag changes; each true call adds the discount to the
     * list again.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selectedDiscounts != null) {
            if (selected) {
                selectedDiscounts.add(this.discount);
            } else {
                selectedDiscounts.remove(this.discount);
            }
        }
    }

    public Discount1 getDiscount() {
        return discount;
    }

    public void setDiscount(Discount1 discount) {
        this.discount = discount;
    }

    public void setSelectedDiscounts(List<Discount1> selectedDiscounts) {
        this.selectedDiscounts = selectedDiscounts;
    }

    /**
     * A value-type discount returns its amount unchanged, a percentage takes that share of
     * itemSubtotal (10 on 250.0 gives 25.0), and any other type gives 0; the type must be non-null
     * because equals is called on it.
     */
    public double getCalculatedDiscountValue(double itemSubtotal) {
        double calculatedValue = 0;

        if (this.discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_VALUE)) {
            calculatedValue = this.discount.getDiscountValue();
        } else if (this.discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
            calculatedValue = (this.discount.getDiscountValue() / 100 ) * itemSubtotal;
        }

        Log.d(TAG, "_getCalculatedDiscountValue_ " + "itemSubtotal =" + itemSubtotal + " - getDiscountValue = " + discount.getDiscountValue() + " - calculatedValue = " + calculatedValue);

        return calculatedValue;
    }

}
