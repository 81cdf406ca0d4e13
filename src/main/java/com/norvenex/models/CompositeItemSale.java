/*
 * Carries one composite item's sale against an invoice: the item and stock it draws on, its
 * quantities, location, original line and bill type. Every member is a plain getter or setter with
 * no checks or derived values. The object only moves data between the code that fills it and the
 * code that reads it.
 */
package com.norvenex.models;

public class CompositeItemSale {
    /**
     * Defaults are empty text and zeros, so getters never return null unless a setter was given
     * null.
     */
    private String mainInvoiceNumber = "";
    private double itemQty = 0.0;
    private String itemCode = "";
    private String stockId = "";
    private String licenseKey = "";
    /**
     * Kept next to itemQty; this class does not relate the two quantities, so callers decide how
     * they combine.
     */
    private double separateItemQty = 0.0;
    private String locationId = "";
    private String originalLineNo = "";
    private int billType = 0;

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public double getItemQty() {
        return itemQty;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public double getSeparateItemQty() {
        return separateItemQty;
    }

    public void setSeparateItemQty(double separateItemQty) {
        this.separateItemQty = separateItemQty;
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
}
