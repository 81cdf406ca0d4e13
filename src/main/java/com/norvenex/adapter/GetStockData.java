/*
 * Models one stock or product row as a mutable value object. Seven constructors fill different
 * subsets of the fields, from a measurement-only or cost-and-supplier record up to full rows that
 * add barcode, the return flag, expiry data, or IS_KOT_ITEM with stock control. Fields that no
 * constructor assigns, such as total sell, GRN number, bundle quantity and the composite, combo
 * and change flags, keep their initial values until setters or direct writes change them. Prices
 * and cost are kept as text and quantities as boxed Doubles, so consumers must handle null and
 * parsing themselves.
 */
package com.norvenex.adapter;

import com.norvenex.models.ProductNew;

public class GetStockData {
    String ST_ID = null;
    String ST_Category = null;
    String ST_Code = null;
    /**
     * These boxed quantities are set only by the four long constructors or by setters. The other
     * constructors leave them null, so unboxing needs a null check first.
     */
    Double ST_INQTY = null;
    Double ST_SOLDQTY = null;
    String ST_Cost = null;
    /**
     * Price and cost are held as text, so arithmetic needs parsing. ST_ItemPrice is null for
     * records from the one- and two-argument constructors.
     */
    String ST_ItemPrice = null;
    String ST_TotalSell = null;
    String ST_TimeDate = null;
    String ST_ProductName = null;
    String ST_SupplierName = null;
    Double ST_RETURN_QTY = null;
    Double ST_TaxValue = null;
    String ST_SupplierID = null;
    String ST_ImagePath = null;
    String ST_barcode = null;
    String ST_GRN_NO = null;
    /**
     * Public and defaulted to an empty string, but the single-argument constructor stores whatever
     * it is given, null included.
     */
    public String ST_Measurement = "";
    /**
     * Int flag with a 0 default; only the sixteen- and eighteen-argument constructors set it.
     */
    int ST_isReturnItem = 0;
    String ST_ExDate = null;
    /**
     * A string flag defaulting to "0". Only the seventeen-argument constructor or setIS_KOT_ITEM
     * changes it, so comparisons must be made on text, not numbers.
     */
    String IS_KOT_ITEM = "0";
    /**
     * Set only by the seventeen-argument constructor, while stock_expire below is set only by the
     * eighteen-argument one, so no constructor fills both.
     */
    int stock_control = 0;
    int stock_expire = 0;
    /**
     * Unlike the quantities above, this starts at 0.00, and no constructor assigns it.
     */
    Double bundleQTY = 0.00;
    int isComposite = 0;
    int qty_change = 0;
    int is_combo = 0;
    int price_change = 0;
    /**
     * These public fields have no getters or setters in this class and no constructor sets them,
     * so they change only by direct assignment.
     */
    public int isProduction = 0;
    public int isVariant = 0;
    public int noOfVariants = 0;
    /**
     * Defaults to the ProductNew.TABLE_PRODUCT constant, so every new instance carries that table
     * value until it is reassigned.
     */
    public int table = ProductNew.TABLE_PRODUCT;
    public String itemRemark = "";
    public String variantProductCode = "";

    /**
     * Independent of the int price_change flag: setting one leaves the other as it was.
     */
    private boolean setPriceChangeManually = false;

    /**
     * Everything except the measurement keeps its initial value.
     */
    public GetStockData(String ST_Measurement) {
        this.ST_Measurement = ST_Measurement;
    }

    /**
     * Cost-and-supplier only, so the ID, code, name and all quantities stay null.
     */
    public GetStockData(String ST_Cost, String ST_SupplierID) {
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
    }

    public GetStockData(String ST_ID, String ST_Category, String ST_Code, Double ST_INQTY, Double ST_SOLDQTY, String ST_Cost, String ST_ItemPrice, String ST_TimeDate, String ST_ProductName, String ST_SupplierName, Double ST_RETURN_QTY, Double ST_TaxValue, String ST_SupplierID, String ST_ImagePath) {
        this.ST_ID = ST_ID;
        this.ST_Category = ST_Category;
        this.ST_Code = ST_Code;
        this.ST_INQTY = ST_INQTY;
        this.ST_SOLDQTY = ST_SOLDQTY;
        this.ST_Cost = ST_Cost;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_RETURN_QTY = ST_RETURN_QTY;
        this.ST_TaxValue = ST_TaxValue;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_ImagePath = ST_ImagePath;
    }


    /**
     * Adds the barcode and the return-item flag to the fourteen-argument form.
     */
    public GetStockData(String ST_ID, String ST_Category, String ST_Code, Double ST_INQTY, Double ST_SOLDQTY, String ST_Cost, String ST_ItemPrice, String ST_TimeDate, String ST_ProductName, String ST_SupplierName, Double ST_RETURN_QTY, Double ST_TaxValue, String ST_SupplierID, String ST_ImagePath, String ST_barcode, int ST_isReturnItem) {
        this.ST_ID = ST_ID;
        this.ST_Category = ST_Category;
        this.ST_Code = ST_Code;
        this.ST_INQTY = ST_INQTY;
        this.ST_SOLDQTY = ST_SOLDQTY;
        this.ST_Cost = ST_Cost;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_RETURN_QTY = ST_RETURN_QTY;
        this.ST_TaxValue = ST_TaxValue;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_ImagePath = ST_ImagePath;
        this.ST_barcode = ST_barcode;
        this.ST_isReturnItem = ST_isReturnItem;

    }
    /**
     * Extends the sixteen-argument form with the expiry date and stock_expire. IS_KOT_ITEM stays
     * "0" and stock_control stays 0.
     */
    public GetStockData(String ST_ID, String ST_Category, String ST_Code, Double ST_INQTY, Double ST_SOLDQTY, String ST_Cost, String ST_ItemPrice, String ST_TimeDate, String ST_ProductName, String ST_SupplierName, Double ST_RETURN_QTY, Double ST_TaxValue, String ST_SupplierID, String ST_ImagePath, String ST_barcode, int ST_isReturnItem ,String ST_ExDate,int stock_expire) {
        this.ST_ID = ST_ID;
        this.ST_Category = ST_Category;
        this.ST_Code = ST_Code;
        this.ST_INQTY = ST_INQTY;
        this.ST_SOLDQTY = ST_SOLDQTY;
        this.ST_Cost = ST_Cost;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_RETURN_QTY = ST_RETURN_QTY;
        this.ST_TaxValue = ST_TaxValue;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_ImagePath = ST_ImagePath;
        this.ST_barcode = ST_barcode;
        this.ST_isReturnItem = ST_isReturnItem;
        this.ST_ExDate = ST_ExDate;
        this.stock_expire = stock_expire;
    }
    /**
     * Here the sixteenth parameter is a String, and the argument count differs, which keeps this
     * overload distinct from the sixteen-argument one that ends in an int. It sets IS_KOT_ITEM and
     * stock_control but leaves the return flag, expiry date and stock_expire at their defaults.
     */
    public GetStockData(String ST_ID, String ST_Category, String ST_Code, Double ST_INQTY, Double ST_SOLDQTY, String ST_Cost, String ST_ItemPrice, String ST_TimeDate, String ST_ProductName, String ST_SupplierName, Double ST_RETURN_QTY, Double ST_TaxValue, String ST_SupplierID, String ST_ImagePath, String ST_barcode, String IS_KOT_ITEM,int stock_control) {
        this.ST_ID = ST_ID;
        this.ST_Category = ST_Category;
        this.ST_Code = ST_Code;
        this.ST_INQTY = ST_INQTY;
        this.ST_SOLDQTY = ST_SOLDQTY;
        this.ST_Cost = ST_Cost;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_RETURN_QTY = ST_RETURN_QTY;
        this.ST_TaxValue = ST_TaxValue;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_ImagePath = ST_ImagePath;
        this.ST_barcode = ST_barcode;
        this.IS_KOT_ITEM =IS_KOT_ITEM;
        this.stock_control =stock_control;

    }
    public Double getST_RETURN_QTY() {
        return ST_RETURN_QTY;
    }

    public void setST_RETURN_QTY(Double ST_RETURN_QTY) {
        this.ST_RETURN_QTY = ST_RETURN_QTY;
    }

    public String getST_ID() {
        return ST_ID;
    }

    public void setST_ID(String ST_ID) {
        this.ST_ID = ST_ID;
    }

    public String getST_Category() {
        return ST_Category;
    }

    public void setST_Category(String ST_Category) {
        this.ST_Category = ST_Category;
    }

    public String getST_Code() {
        return ST_Code;
    }

    public void setST_Code(String ST_Code) {
        this.ST_Code = ST_Code;
    }

    public Double getST_INQTY() {
        return ST_INQTY;
    }

    public void setST_INQTY(Double ST_INQTY) {
        this.ST_INQTY = ST_INQTY;
    }

    public Double getST_SOLDQTY() {
        return ST_SOLDQTY;
    }

    public void setST_SOLDQTY(Double ST_SOLDQTY) {
        this.ST_SOLDQTY = ST_SOLDQTY;
    }

    public String getST_Cost() {
        return ST_Cost;
    }

    public void setST_Cost(String ST_Cost) {
        this.ST_Cost = ST_Cost;
    }

    public String getST_ItemPrice() {
        return ST_ItemPrice;
    }

    public void setST_ItemPrice(String ST_ItemPrice) {
        this.ST_ItemPrice = ST_ItemPrice;
    }

    /**
     * The field itself starts with "set", so this setter carries a doubled prefix; the getter
     * below likewise pairs "get" with that name.
     */
    public void setSetPriceChangeManually(boolean setPriceChangeManually) {
        this.setPriceChangeManually = setPriceChangeManually;
    }

    public boolean getSetPriceChangeManually() {
        return setPriceChangeManually;
    }

    /**
     * No constructor sets total sell, so it stays null until this setter runs.
     */
    public String getST_TotalSell() {
        return ST_TotalSell;
    }

    public void setST_TotalSell(String ST_TotalSell) {
        this.ST_TotalSell = ST_TotalSell;
    }

    public String getST_TimeDate() {
        return ST_TimeDate;
    }

    public void setST_TimeDate(String ST_TimeDate) {
        this.ST_TimeDate = ST_TimeDate;
    }

    public String getST_ProductName() {
        return ST_ProductName;
    }

    public void setST_ProductName(String ST_ProductName) {
        this.ST_ProductName = ST_ProductName;
    }

    public String getST_SupplierName() {
        return ST_SupplierName;
    }

    public void setST_SupplierName(String ST_SupplierName) {
        this.ST_SupplierName = ST_SupplierName;
    }

    public Double getST_TaxValue() {
        return ST_TaxValue;
    }

    public void setST_TaxValue(Double ST_TaxValue) {
        this.ST_TaxValue = ST_TaxValue;
    }

    public String getST_SupplierID() {
        return ST_SupplierID;
    }

    public void setST_SupplierID(String ST_SupplierID) {
        this.ST_SupplierID = ST_SupplierID;
    }

    public String getST_ImagePath() {
        return ST_ImagePath;
    }

    public void setST_ImagePath(String ST_ImagePath) {
        this.ST_ImagePath = ST_ImagePath;
    }

    public String getST_barcode() {
        return ST_barcode;
    }

    public void setST_barcode(String ST_barcode) {
        this.ST_barcode = ST_barcode;
    }

    /**
     * ST_GRN_NO also has no constructor path, so it starts null.
     */
    public String getST_GRN_NO() {
        return ST_GRN_NO;
    }

    public void setST_GRN_NO(String ST_GRN_NO) {
        this.ST_GRN_NO = ST_GRN_NO;
    }

    public int getST_isReturnItem() {
        return ST_isReturnItem;
    }

    public void setST_isReturnItem(int ST_isReturnItem) {
        this.ST_isReturnItem = ST_isReturnItem;
    }

    public String getST_ExDate() {
        return ST_ExDate;
    }

    public void setST_ExDate(String ST_ExDate) {
        this.ST_ExDate = ST_ExDate;
    }

    public String getIS_KOT_ITEM() {
        return IS_KOT_ITEM;
    }

    public void setIS_KOT_ITEM(String IS_KOT_ITEM) {
        this.IS_KOT_ITEM = IS_KOT_ITEM;
    }

    public int getStock_control() {
        return stock_control;
    }

    public void setStock_control(int stock_control) {
        this.stock_control = stock_control;
    }

    public int getStock_expire() {
        return stock_expire;
    }

    public void setStock_expire(int stock_expire) {
        this.stock_expire = stock_expire;
    }

    /**
     * Returns the 0.00 default unless setBundleQTY has stored another value, which may be null.
     */
    public Double getBundleQTY() {
        return bundleQTY;
    }

    public void setBundleQTY(Double bundleQTY) {
        this.bundleQTY = bundleQTY;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public int getQty_change() {
        return qty_change;
    }

    public void setQty_change(int qty_change) {
        this.qty_change = qty_change;
    }

    public int getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(int is_combo) {
        this.is_combo = is_combo;
    }

    public int getPrice_change() {
        return price_change;
    }

    public void setPrice_change(int price_change) {
        this.price_change = price_change;
    }

    /**
     * Leaves every field at its initializer. Strings and boxed values are null apart from the
     * empty-string, "0" and 0.00 defaults declared above; ints are 0 and table is the ProductNew
     * constant.
     */
    public GetStockData() {
    }
    public String getST_Measurement() {
        return ST_Measurement;
    }
    public void setST_Measurement(String measurement) {
        this.ST_Measurement = measurement;
    }
}
