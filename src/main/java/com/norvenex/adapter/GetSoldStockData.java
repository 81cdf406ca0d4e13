/*
 * Carries one sold-item line as a mutable data object that is built in two shapes. One is an
 * id-keyed form holding the sold and crn quantities, optionally with invoice and original-line
 * references. The other is a summary form holding cost, total sell, tax, discount, category and
 * optionally a date. Many fields start with defaults such as 0.00, 0 or an empty string, so unset
 * values read as zero or blank. Constructors still overwrite the quantity defaults with whatever
 * they receive, null included. Public fields sit alongside their accessors, so state can change
 * through either route.
 */
package com.norvenex.adapter;

public class GetSoldStockData {



    String ST_ID = null;
    String ST_Code = null;
    /**
     * The 0.00 default holds only until a constructor runs, and every constructor assigns this
     * field, so passing null leaves it null. For example, new GetSoldStockData(1, "A", null, "C",
     * null) makes getST_SOLD_QTY() return null, not 0.00.
     */
    Double ST_SOLD_QTY = 0.00;
    String ST_TCost = null;
    String ST_TotalSell = null;
    String ST_ProductName = null;
    Double ST_TAX = null;
    String ST_TotalDiscount = null;
    String ST_Category = null;
    String date;

    int id;
    /**
     * Only the two id-based constructors set this, so the summary constructors keep the 0.00
     * default. The same null caveat as the sold quantity applies when a caller passes null.
     */
    Double crn_qty = 0.00;
    String invoice_number;
    /**
     * Kept separate from isDelete below: the accessors of one never read or write the other.
     */
    int delete_flag=0;
    public String poolId;
    public String dateTime;
    public String item_addons;
    /**
     * Stored as a primitive double, with its own text twin seperate_item_qty below. Setting one
     * does not update the other, so callers that read both must keep them in step.
     */
    public double seperateQty=0.00;
    public String seperate_item_qty="0.00";
    public String comboCode;
    public int isComposite=0;
    public int isProduction=0;
    /**
     * With this empty-string default, and the same on licenseKey and locationID, the getters
     * return "" rather than null unless null is later written explicitly.
     */
    public String mainInvoiceNumber="";
    public int isDelete=0;
    public int isBackup=0;
    public String licenseKey="";
    public String terminal_id;
    public String centralized_unique_id;
    public String locationID="";
    public int billType;
    public String originalLineNo;
    /**
     * These three are private, unlike the fields above, so they change only through their setters.
     * The two ints start at 0 and imagePath starts as null.
     */
    private int isRestructuring;
    private int versionCode;
    private String imagePath;
    String table_code;

    /**
     * Leaves every cost, sales, tax and category field null, and leaves the invoice number, line
     * reference and date unset.
     */
    public GetSoldStockData(int id ,String ST_ID, Double ST_SOLD_QTY, String ST_Code , Double crn_qty) {
        this.id=id;
        this.ST_ID = ST_ID;
        this.ST_SOLD_QTY = ST_SOLD_QTY;
        this.ST_Code = ST_Code;
        this.crn_qty = crn_qty;
    }

    /**
     * Extends the constructor above with the original line reference, invoice number and delete
     * flag. Passing 0 as the flag matches the field default.
     */
    public GetSoldStockData(int id ,String ST_ID, Double ST_SOLD_QTY, String ST_Code , Double crn_qty,String originalLineNo,String invoice_number,int delete_flag) {
        this.id=id;
        this.ST_ID = ST_ID;
        this.ST_SOLD_QTY = ST_SOLD_QTY;
        this.ST_Code = ST_Code;
        this.crn_qty = crn_qty;
        this.originalLineNo=originalLineNo;
        this.invoice_number=invoice_number;
        this.delete_flag=delete_flag;
    }
    /**
     * Summary form: id stays 0, crn_qty keeps 0.00, and date remains null unless the overload
     * below is used.
     */
    public GetSoldStockData(String ST_ID, String ST_Code, Double ST_SOLD_QTY, String ST_TCost, String ST_TotalSell, String ST_ProductName, Double ST_TAX, String ST_TotalDiscount, String ST_Category) {
        this.ST_ID = ST_ID;
        this.ST_Code = ST_Code;
        this.ST_SOLD_QTY = ST_SOLD_QTY;
        this.ST_TCost = ST_TCost;
        this.ST_TotalSell = ST_TotalSell;
        this.ST_ProductName = ST_ProductName;
        this.ST_TAX = ST_TAX;
        this.ST_TotalDiscount = ST_TotalDiscount;
        this.ST_Category = ST_Category;
    }
    /**
     * Identical to the nine-argument summary constructor, plus the date, which that one never
     * sets.
     */
    public GetSoldStockData(String ST_ID, String ST_Code, Double ST_SOLD_QTY, String ST_TCost, String ST_TotalSell, String ST_ProductName, Double ST_TAX, String ST_TotalDiscount, String ST_Category,String date) {
        this.ST_ID = ST_ID;
        this.ST_Code = ST_Code;
        this.ST_SOLD_QTY = ST_SOLD_QTY;
        this.ST_TCost = ST_TCost;
        this.ST_TotalSell = ST_TotalSell;
        this.ST_ProductName = ST_ProductName;
        this.ST_TAX = ST_TAX;
        this.ST_TotalDiscount = ST_TotalDiscount;
        this.ST_Category = ST_Category;
        this.date=date;
    }

    /**
     * Substitutes an empty string for a null path, so callers can concatenate or test its length
     * without a null check. The setter still accepts and stores null.
     */
    public String getImagePath(){
        return imagePath==null?"":imagePath;
    }
    public void setImagePath(String imagePath){
        this.imagePath=imagePath;
    }
    /**
     * Boxed Double, so records from the id-based constructors return null here until setST_TAX is
     * called.
     */
    public Double getST_TAX() {
        return ST_TAX;
    }

    public void setST_TAX(Double ST_TAX) {
        this.ST_TAX = ST_TAX;
    }

    public String getST_ID() {
        return ST_ID;
    }

    public void setST_ID(String ST_ID) {
        this.ST_ID = ST_ID;
    }

    public String getST_Code() {
        return ST_Code;
    }

    public void setST_Code(String ST_Code) {
        this.ST_Code = ST_Code;
    }

    public Double getST_SOLD_QTY() {
        return ST_SOLD_QTY;
    }

    public void setST_SOLD_QTY(Double ST_SOLD_QTY) {
        this.ST_SOLD_QTY = ST_SOLD_QTY;
    }

    /**
     * Cost, total sell and total discount are held as text, so any arithmetic on them needs
     * parsing first. The null left by the id-based constructors must be handled before that parse.
     */
    public String getST_TCost() {
        return ST_TCost;
    }

    public void setST_TCost(String ST_TCost) {
        this.ST_TCost = ST_TCost;
    }

    public String getST_TotalSell() {
        return ST_TotalSell;
    }

    public void setST_TotalSell(String ST_TotalSell) {
        this.ST_TotalSell = ST_TotalSell;
    }

    public String getST_ProductName() {
        return ST_ProductName;
    }

    public void setST_ProductName(String ST_ProductName) {
        this.ST_ProductName = ST_ProductName;
    }

    public String getST_TotalDiscount() {
        return ST_TotalDiscount;
    }

    public void setST_TotalDiscount(String ST_TotalDiscount) {
        this.ST_TotalDiscount = ST_TotalDiscount;
    }

    public String getST_Category() {
        return ST_Category;
    }

    public void setST_Category(String ST_Category) {
        this.ST_Category = ST_Category;
    }

    public String getTable_code() {
        return table_code;
    }

    public void setTable_code(String table_code) {
        this.table_code = table_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Primitive int, so records from the summary constructors report 0 rather than an absent
     * value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getCrn_qty() {
        return crn_qty;
    }

    public void setCrn_qty(Double crn_qty) {
        this.crn_qty = crn_qty;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getItem_addons() {
        return item_addons;
    }

    public void setItem_addons(String item_addons) {
        this.item_addons = item_addons;
    }

    /**
     * Returns the text form, which defaults to "0.00" and is independent of getSeperateQty.
     */
    public String getSeperate_item_qty() {
        return seperate_item_qty;
    }

    public void setSeperate_item_qty(String seperate_item_qty) {
        this.seperate_item_qty = seperate_item_qty;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCentralized_unique_id() {
        return centralized_unique_id;
    }

    public void setCentralized_unique_id(String centralized_unique_id) {
        this.centralized_unique_id = centralized_unique_id;
    }

    public double getSeperateQty() {
        return seperateQty;
    }

    public void setSeperateQty(double seperateQty) {
        this.seperateQty = seperateQty;
    }

    public String getComboCode() {
        return comboCode;
    }

    public void setComboCode(String comboCode) {
        this.comboCode = comboCode;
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

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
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
        this.originalLineNo=originalLineNo;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
