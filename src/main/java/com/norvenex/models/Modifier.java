/*
 * Describes a modifier applied to an invoice line: its name, code, price, cost and quantity, the
 * invoice number and original line number it belongs to, and license, location, product, bill-type
 * and item-quantity details. Status, backup flag and unique id have only getters here, so they
 * read 0, 0 and "" unless set elsewhere in this class.
 */
package com.norvenex.models;

public class Modifier {
    private String name = "";
    /**
     * Price and cost are separate doubles, and neither is derived from the other.
     */
    private double price;
    /**
     * The modifier quantity, independent of itemQty; nothing here multiplies them or keeps them in
     * step.
     */
    private double qty;
    /**
     * The line number is stored as text, matching the string invoice number beside it.
     */
    private String originalLineNo = "";
    private String mainInvoiceNumber = "";
    private int id;
    private String licenseKey = "";
    /**
     * Selection is an int flag rather than a boolean, so any value is stored as given; it is 0
     * until set.
     */
    private int isSelect;
    private String code = "";
    private double cost;
    private int status;
    private int isBackup;
    private String uniqueID = "";
    private String locationId = "";
    private int billType;
    private String productCode = "";
    /**
     * Quantity of the item the modifier belongs to, which can only be written here.
     */
    private double itemQty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getStatus() {
        return status;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
    }
}
