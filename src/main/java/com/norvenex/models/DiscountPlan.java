/*
 * Holds one discount plan as a mutable record: string ids, names and types, a numeric discount
 * value, two int flags and a temp table id. Fields start empty or zero, so the strings never read
 * null before a setter runs. Only setDiscountValue does more than assign: it also writes the new
 * value to the Android debug log under the DiscountPlan tag.
 */
package com.norvenex.models;

import android.util.Log;

public class DiscountPlan {

    private int tempTableId;
    private String planId, planName, planType, discountType;
    /**
     * Plain ints that start at 0; nothing in the class limits their range.
     */
    private int applyToInvoice, customerOn;
    private double discountValue;
    private static final String TAG = "DiscountPlan";

    public DiscountPlan() {
        this.tempTableId = 0;
        this.planId = "";
        this.planName = "";
        this.planType = "";
        this.discountType = "";
        this.discountValue = 0.00;
        this.applyToInvoice = 0;
        this.customerOn = 0;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }


    public int getApplyToInvoice() {
        return applyToInvoice;
    }

    public void setApplyToInvoice(int applyToInvoice) {
        this.applyToInvoice = applyToInvoice;
    }


    public int getCustomerOn() {
        return customerOn;
    }

    public void setCustomerOn(int customerOn) {
        this.customerOn = customerOn;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    /**
     * The log call runs before the assignment, so the logcat line carries the incoming value,
     * prefixed with _setDiscountValue_, on every call, including repeats of the same value.
     */
    public void setDiscountValue(double discountValue) {
        Log.d(TAG, "_setDiscountValue_ " + discountValue);
        this.discountValue = discountValue;
    }

    public int getTempTableId() {
        return tempTableId;
    }

    public void setTempTableId(int tempTableId) {
        this.tempTableId = tempTableId;
    }
}
