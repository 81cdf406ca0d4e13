/*
 * Extends DiscountPlan with what an applied discount needs on an invoice: invoice and line
 * references, location, bill type, licence key, calculated amount and record kind. Only two
 * accessors do more than read or write a field: setDiscountRecordType also logs, and
 * getDiscountWrapper creates and caches its wrapper.
 */
package com.norvenex.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.norvenex.util.Constant;
import com.norvenex.wrappers.DiscountWrapper;

public class Discount1 extends DiscountPlan{
    private static final String TAG = "DiscountPlan";

    public static String DISCOUNT_TYPE_PERCENTAGE = "Percentage";
    public static String DISCOUNT_TYPE_VALUE = "Value";

    /**
     * The Expose flags exclude this field from Gson serialization and deserialization when Gson
     * honours those annotations; getDiscountWrapper rebuilds a missing wrapper.
     */
    @Expose(serialize = false, deserialize = false)
    private DiscountWrapper discountWrapper;
    private int id = 0;
    private String mainInvoiceNumber = "";
    private double calculatedDiscountValue = 0.0;
    private String locationId = "";
    private String originalLineNo = "";
    private int billType = 0;
    /**
     * Defaults to the item-discount constant, so a record counts as an item discount unless
     * changed.
     */
    private int discountRecordType = Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT;
    private String licenseKey = "";

    public double getCalculatedDiscountValue() {
        return calculatedDiscountValue;
    }

    public void setCalculatedDiscountValue(double calculatedDiscountValue) {
        this.calculatedDiscountValue = calculatedDiscountValue;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getDiscountRecordType() {
        return discountRecordType;
    }

    public void setDiscountRecordType(int discountRecordType) {
        this.discountRecordType = discountRecordType;
        // Logged after the assignment, so each change shows its new value in the Android debug log
        // under the DiscountPlan tag.
        Log.d(TAG,"_setDiscountRecordType_  - " + discountRecordType);
    }

    /**
     * Wraps this instance on first call and reuses it; after setDiscountWrapper(null) the next
     * call builds a new one.
     */
    public DiscountWrapper getDiscountWrapper() {
        if(discountWrapper == null){
            discountWrapper = new DiscountWrapper(this);
        }
        return discountWrapper;
    }

    public void setDiscountWrapper(DiscountWrapper discountWrapper) {
        this.discountWrapper = discountWrapper;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
