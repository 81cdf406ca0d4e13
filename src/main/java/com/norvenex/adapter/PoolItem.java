/*
 * Record for one item within a pool, combining combo, invoice, product, stock, licence and
 * location identifiers with quantities and flags. Every field is public and also has a getter and
 * setter that read and write that same field. Direct access and accessors therefore always agree.
 * No setter validates or converts its value. String fields start empty, numeric ones at zero.
 */
package com.norvenex.adapter;

public class PoolItem {
    public String comboCode = "";
    public String invoiceNumber = "";
    public String poolId = "";
    public String productCode = "";
    /**
     * qty and crn_qty are kept as text, unlike the numeric itemQTY. Any arithmetic on them needs
     * parsing, and their empty default is not a number Java's parsers accept.
     */
    public String qty = "";
    public String crn_qty = "";
    /**
     * The field and its accessors use this spelling, so callers must use getDateTiem and
     * setDateTiem.
     */
    public String dateTiem = "";
    public int isEnable = 0;
    public int isComposite = 0;
    public int isProduction = 0;
    public String name = "";
    public String addons = "";
    /**
     * Defaults to 0; nothing here assigns an id.
     */
    public int id = 0;
    public double cost = 0;
    /**
     * Also held as text, separate from the numeric itemQTY.
     */
    public String separateItemQTY = "";
    public String stockID = "";
    public double itemQTY = 0;
    /**
     * isBackup and billType have no initializer, so like the other int flags they start at 0.
     */
    public int isBackup;
    /**
     * A separate string from addons; the two are never kept in step here.
     */
    public String item_addons ="";
    public String licenseKey = "" ;
    public String uniqueID = "";
    public String locationID = "" ;
    public int billType;
    /**
     * Both original-line fields default to empty strings, not null.
     */
    public String originalLineNo = "";
    public String originalLicenseKey = "" ;

    /**
     * Returns the public field directly, so a value set through either path is what this returns.
     */
    public String getComboCode() {
        return comboCode;
    }

    public void setComboCode(String comboCode) {
        this.comboCode = comboCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCrn_qty() {
        return crn_qty;
    }

    public void setCrn_qty(String crn_qty) {
        this.crn_qty = crn_qty;
    }

    public String getDateTiem() {
        return dateTiem;
    }

    public void setDateTiem(String dateTiem) {
        this.dateTiem = dateTiem;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getSeparateItemQTY() {
        return separateItemQTY;
    }

    public void setSeparateItemQTY(String separateItemQTY) {
        this.separateItemQTY = separateItemQTY;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public double getItemQTY() {
        return itemQTY;
    }

    public void setItemQTY(double itemQTY) {
        this.itemQTY = itemQTY;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getItem_addons() {
        return item_addons;
    }

    public void setItem_addons(String item_addons) {
        this.item_addons = item_addons;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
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

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public void setOriginalLicenseKey(String originalLicenseKey) {
        this.originalLicenseKey = originalLicenseKey;
    }
}
