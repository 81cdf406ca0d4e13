/*
 * Describes one tax or charge on a product line of an invoice: codes and names, a rate or value,
 * int flags and mode codes, and a total for the line. The static constants name the int and string
 * codes. The constructor uses some of them for its defaults. getItemTaxWrapper creates an
 * ItemTaxWrapper on the first call, passing this object to it, and returns that same instance on
 * later calls.
 */
package com.norvenex.models;

import com.norvenex.wrappers.ItemTaxWrapper;

public class ItemTax {

    /**
     * applyAutomaticallyProducts is the only int field the constructor leaves untouched, so it
     * starts at Java's default 0.
     */
    private int taxMapTableId, isVat, isAttached, isEnable, billType, taxMode, taxApplyTime, isChargeORTax,
            isTaxPriceChange, applyAutomaticallyProducts, isBackup;
    /**
     * taxValue is a String, so any numeric use needs parsing. taxValueType starts as PERCENTAGE,
     * one of the two string constants below.
     */
    private String mainInvoiceNumber, taxCode, taxName, productCode, locationId, licenseKey,
            originalLineNumber, taxValue, taxValueType, vatRegistrationNumber, companyRegistrationNumber;
    /**
     * These are public statics but not final. The constructor reads PERCENTAGE when it runs, so a
     * new object gets whatever value it holds at that moment.
     */
    public static String PERCENTAGE = "Percentage";
    public static String VALUE = "Value";

    /**
     * The constructor uses both: taxApplyTime starts at taxBeforeTax (0) and taxMode at
     * taxAfterTax (1).
     */
    public static final int taxBeforeTax = 0;
    public static final int taxAfterTax = 1;

    /**
     * Int codes with -1 for the undefined case; no field in this class is set to them or checked
     * against them.
     */
    public static final int itemTaxNotDefine = -1;
    public static final int itemTaxAddedToThePrice = 1;
    public static final int itemTaxIncludedInThePrice = 2;
    public static final int itemTaxFixCharge = 3;

    /**
     * Two codes, 0 and 1; isChargeORTax starts at 0, the same number as typeTax.
     */
    public static final int typeTax = 0;
    public static final int typeCharge = 1;

    /**
     * Both start at 0.00. itemTaxTotal is set from outside and is not derived here from
     * taxPercentage.
     */
    private double taxPercentage, itemTaxTotal;

    /**
     * Built by getItemTaxWrapper on first use and null until then, unless it is set directly.
     */
    private ItemTaxWrapper itemTaxWrapper;

    /**
     * Afterwards every String field is non-null. isVat, isAttached, isEnable and billType start at
     * 1, while taxMapTableId, isChargeORTax, isTaxPriceChange and isBackup start at 0.
     */
    public ItemTax() {
        this.taxMapTableId = 0;
        this.mainInvoiceNumber = "";
        this.taxCode = "";
        this.taxName = "";
        this.taxValue = "";
        this.productCode = "";
        this.taxMode = taxAfterTax;
        this.isVat = 1;
        this.isAttached = 1;
        this.isEnable = 1;
        this.taxPercentage = 0.00;
        this.itemTaxTotal = 0.00;
        this.locationId = "";
        this.billType = 1;
        this.licenseKey = "";
        this.originalLineNumber = "";
        this.taxValueType = PERCENTAGE;
        this.taxApplyTime = taxBeforeTax;
        this.vatRegistrationNumber = "";
        this.companyRegistrationNumber = "";
        this.isChargeORTax = 0;
        this.isTaxPriceChange = 0;
        this.isBackup = 0;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(int taxMode) {
        this.taxMode = taxMode;
    }

    public int getIsVat() {
        return isVat;
    }

    public void setIsVat(int isVat) {
        this.isVat = isVat;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public double getItemTaxTotal() {
        return itemTaxTotal;
    }

    public void setItemTaxTotal(double itemTaxTotal) {
        this.itemTaxTotal = itemTaxTotal;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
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

    public String getOriginalLineNumber() {
        return originalLineNumber;
    }

    public void setOriginalLineNumber(String originalLineNumber) {
        this.originalLineNumber = originalLineNumber;
    }

    public int getTaxMapTableId() {
        return taxMapTableId;
    }

    public void setTaxMapTableId(int taxMapTableId) {
        this.taxMapTableId = taxMapTableId;
    }

    public int getIsAttached() {
        return isAttached;
    }

    public void setIsAttached(int isAttached) {
        this.isAttached = isAttached;
    }

    public ItemTaxWrapper getItemTaxWrapper() {
        // The first call builds a wrapper around this object and caches it. Later calls return the
        // same instance until setItemTaxWrapper replaces it.
        if (itemTaxWrapper == null)
            itemTaxWrapper = new ItemTaxWrapper(this);
        return itemTaxWrapper;
    }

    /**
     * Passing null makes the next getItemTaxWrapper call create a new wrapper around this object.
     */
    public void setItemTaxWrapper(ItemTaxWrapper itemTaxWrapper) {
        this.itemTaxWrapper = itemTaxWrapper;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxValueType() {
        return taxValueType;
    }

    public void setTaxValueType(String taxValueType) {
        this.taxValueType = taxValueType;
    }

    public int getTaxApplyTime() {
        return taxApplyTime;
    }

    public void setTaxApplyTime(int taxApplyTime) {
        this.taxApplyTime = taxApplyTime;
    }

    public String getTaxValue() {
        return taxValue;
    }

    /**
     * Stored as text with no parsing or validation, so an empty or non-numeric string is accepted.
     */
    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getVatRegistrationNumber() {
        return vatRegistrationNumber;
    }

    public void setVatRegistrationNumber(String vatRegistrationNumber) {
        this.vatRegistrationNumber = vatRegistrationNumber;
    }

    public String getCompanyRegistrationNumber() {
        return companyRegistrationNumber;
    }

    public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
        this.companyRegistrationNumber = companyRegistrationNumber;
    }

    public int getIsChargeORTax() {
        return isChargeORTax;
    }

    public void setIsChargeORTax(int isChargeORTax) {
        this.isChargeORTax = isChargeORTax;
    }

    public int getIsTaxPriceChange() {
        return isTaxPriceChange;
    }

    public void setIsTaxPriceChange(int isTaxPriceChange) {
        this.isTaxPriceChange = isTaxPriceChange;
    }

    public int getApplyAutomaticallyProducts() {
        return applyAutomaticallyProducts;
    }

    public void setApplyAutomaticallyProducts(int applyAutomaticallyProducts) {
        this.applyAutomaticallyProducts = applyAutomaticallyProducts;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }
}
