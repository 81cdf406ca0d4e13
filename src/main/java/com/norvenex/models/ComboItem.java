/*
 * Describes one component line of a combo sold on an invoice, tying a product and stock entry to
 * its combo code, pool, original invoice line and location, with quantities and flags. Apart from
 * getComboItemWrapper, every member simply reads or writes one field. The wrapper is built from
 * this item on first request and then cached, so repeated calls return the same object until
 * setComboItemWrapper replaces it.
 */
package com.norvenex.models;

import com.norvenex.wrappers.ComboItemWrapper;

public class ComboItem {
    /**
     * Defaults are zero or empty text, so no text getter returns null on a fresh item; only the
     * wrapper starts null.
     */
    private int id = 0;
    private String mainInvoiceNumber = "";
    private String comboCode = "";
    private String comboName = "";
    private String poolId = "";
    private String productCode = "";
    /**
     * Two quantities kept side by side; this class never relates one to the other, so how they
     * combine is decided by callers.
     */
    private double separateItemQty = 0.0;
    private double itemQty = 0.0;
    private String stockId = "";
    private String licenseKey = "";
    private String uniqueId = "";
    /**
     * Stored as ints rather than booleans; any int value is accepted, since the setters do no
     * range check.
     */
    private int isComposite = 0;
    private int isProduction = 0;
    private int billType = 0;
    private String originalLineNo = "";
    private String locationId = "";
    private ComboItemWrapper comboItemWrapper;



    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getComboCode() {
        return comboCode;
    }

    public void setComboCode(String comboCode) {
        this.comboCode = comboCode;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getSeparateItemQty() {
        return separateItemQty;
    }

    public void setSeparateItemQty(double separateItemQty) {
        this.separateItemQty = separateItemQty;
    }

    public double getItemQty() {
        return itemQty;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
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

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * On the first call it wraps this instance and keeps the result; if setComboItemWrapper was
     * given null, the next call builds a fresh wrapper instead of returning null.
     */
    public ComboItemWrapper getComboItemWrapper() {
        if(comboItemWrapper == null){
            comboItemWrapper = new ComboItemWrapper(this);
        }
        return comboItemWrapper;
    }

    /**
     * Replaces the cached wrapper as given; the setter does not check that the wrapper was built
     * for this item.
     */
    public void setComboItemWrapper(ComboItemWrapper comboItemWrapper) {
        this.comboItemWrapper = comboItemWrapper;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }
}
