/*
 * Holds the values of one invoice line in plain mutable fields. Callers read and write them
 * through getters and setters or, for the public fields, directly. Several constructors fill
 * different subsets: a short form with code, quantity, name and KOT flag; one that adds a note and
 * target; one with an ID; a full form; and one holding only a line number and quantity. Any field
 * a constructor skips keeps its declared default. Although the class extends Activity, its members
 * only store and return values.
 */
package com.norvenex.adapter;

import android.app.Activity;

public class GetInvoiceTempData extends Activity {
    String Temp_ID = null;
    String Temp_InvoiceNo = null;
    String Temp_ItemCode = null;
    /**
     * Quantity is a boxed Double that starts at 0.0, but each constructor copies the caller's
     * Double as given, so it can still become null.
     */
    Double Temp_ItemQTY = 0.00;
    String Temp_ItemDiscount = null;
    String Temp_SupplierID = null;
    String Temp_StockID = null;
    /**
     * Price defaults to the text "0.00" while cost and discount default to null, so a line built
     * by a short constructor shows a price string but no cost.
     */
    String Temp_ItemPrice = "0.00";
    String Temp_ItemCost = null;
    /**
     * Tax value starts as null, so getTemp_TaxValue returns null until a setter or the full
     * constructor sets it; unboxing that result into a double would throw NullPointerException.
     */
    Double Temp_TaxValue = null;
    String Temp_ProductName = null;
    /**
     * No constructor or accessor here writes Temp_LineNo, and the full constructor sends its line
     * number argument to originalLineNo, so this field stays null.
     */
    String Temp_LineNo = null;
    String Temp_TaxCode = null;
    /**
     * These switches are ints, each starting at 0, and are changed only through their setters or
     * the full constructor.
     */
    int Price_Change = 0;
    int isKot = 0;
    String Temp_Discount_type = null;
    String kot_item_id = "";
    String measurement = "";
    int stock_control = 0;
    String category = "";
    int isComposit = 0;
    public int isProduction = 0;
    public int isVariant = 0;
    String addons = "";
    /**
     * Read through getUser_2 and written through setUser; no constructor sets it, so it is the
     * empty string until setUser runs.
     */
    String user = "";
    public String variantProductCode = "";
    int vat_product = 0;
    /**
     * Has a getter but no setter, so only the full constructor can move it off 0.
     */
    int isCombo = 0;
    int stock_ignore = 0;
    //Items Remark
    public String itemRemark = "";
    /**
     * newItem, cancelItem, itemRemark and itemOrder have no accessors and no constructor sets
     * them, so callers write these public fields directly; originalLineNo is instead filled by the
     * full and two-argument constructors and also has accessors.
     */
    public int newItem = 0;
    public int cancelItem = 0;
    public String originalLineNo = "";
    public int itemOrder = 0;
    /**
     * kotNote and kotTarget start null and are set only by the six-argument constructor or their
     * setters.
     */
    String kotNote;
    String kotTarget;

    public String getKot_item_id() {
        return kot_item_id;
    }

    public void setKot_item_id(String kot_item_id) {
        this.kot_item_id = kot_item_id;
    }

    public int getIsKot() {
        return isKot;
    }

    public void setIsKot(int isKot) {
        this.isKot = isKot;
    }

    public String getTemp_Discount_type() {
        return Temp_Discount_type;
    }

    public void setTemp_Discount_type(String temp_Discount_type) {
        Temp_Discount_type = temp_Discount_type;
    }

    /**
     * Leaves every field at its declared default, for callers that fill the line through setters
     * afterwards.
     */
    public GetInvoiceTempData(){

    }
    public String getTemp_ID() {
        return Temp_ID;
    }

    public void setTemp_ID(String temp_ID) {
        Temp_ID = temp_ID;
    }

    public String getTemp_InvoiceNo() {
        return Temp_InvoiceNo;
    }

    public void setTemp_InvoiceNo(String temp_InvoiceNo) {
        Temp_InvoiceNo = temp_InvoiceNo;
    }

    public String getTemp_ItemCode() {
        return Temp_ItemCode;
    }

    public void setTemp_ItemCode(String temp_ItemCode) {
        Temp_ItemCode = temp_ItemCode;
    }

    public Double getTemp_ItemQTY() {
        return Temp_ItemQTY;
    }

    public void setTemp_ItemQTY(Double temp_ItemQTY) {
        Temp_ItemQTY = temp_ItemQTY;
    }

    public String getTemp_ItemDiscount() {
        return Temp_ItemDiscount;
    }

    public void setTemp_ItemDiscount(String temp_ItemDiscount) {
        Temp_ItemDiscount = temp_ItemDiscount;
    }

    public String getTemp_SupplierID() {
        return Temp_SupplierID;
    }

    public void setTemp_SupplierID(String temp_SupplierID) {
        Temp_SupplierID = temp_SupplierID;
    }

    public String getTemp_StockID() {
        return Temp_StockID;
    }

    public void setTemp_StockID(String temp_StockID) {
        Temp_StockID = temp_StockID;
    }

    public String getTemp_ItemPrice() {
        return Temp_ItemPrice;
    }

    public void setTemp_ItemPrice(String temp_ItemPrice) {
        Temp_ItemPrice = temp_ItemPrice;
    }

    public String getTemp_ItemCost() {
        return Temp_ItemCost;
    }

    public void setTemp_ItemCost(String temp_ItemCost) {
        Temp_ItemCost = temp_ItemCost;
    }

    public Double getTemp_TaxValue() {
        return Temp_TaxValue;
    }

    public void setTemp_TaxValue(Double temp_TaxValue) {
        Temp_TaxValue = temp_TaxValue;
    }

    public String getTemp_ProductName(){
        return Temp_ProductName;
    }

    public void setTemp_ProductName(String temp_ProductName){
        Temp_ProductName = temp_ProductName;
    }

    public String getTemp_TaxCode(){
        return Temp_TaxCode;
    }

    public void setTemp_TaxCode(String temp_TaxCode){
        Temp_TaxCode = temp_TaxCode;
    }
    /**
     * Sets only code, quantity, name and the KOT flag; ID, invoice number, tax value and line
     * number fields stay null or empty.
     */
    public GetInvoiceTempData(String Item_CODE, Double Item_QTY, String productName, int isKot){
        Temp_ItemCode = Item_CODE;
        Temp_ItemQTY = Item_QTY;
        Temp_ProductName = productName;
        this.isKot = isKot;
    }

    /**
     * Same four fields as the previous constructor plus kotNote and kotTarget, which the shorter
     * form leaves null.
     */
    public GetInvoiceTempData(String Item_CODE, Double Item_QTY, String productName, int isKot, String kotNote, String kotTarget){
        Temp_ItemCode = Item_CODE;
        Temp_ItemQTY = Item_QTY;
        Temp_ProductName = productName;
        this.isKot = isKot;

        this.kotNote = kotNote;
        this.kotTarget = kotTarget;
    }

    /**
     * Sets the ID but not the KOT flag, so isKot stays 0 for lines built this way.
     */
    public GetInvoiceTempData(String ID, String Item_CODE, Double Item_QTY, String productName){
        Temp_ID = ID;
        Temp_ItemCode = Item_CODE;
        Temp_ItemQTY = Item_QTY;
        Temp_ProductName = productName;
    }

    /**
     * Copies each argument into its matching field, except temp_LineNo, which goes to
     * originalLineNo; passing "3" there makes getOriginalLineNo return "3" while Temp_LineNo stays
     * null. It leaves isComposit, addons, user, vat_product, stock_ignore, kotNote, kotTarget and
     * the other public fields at their defaults, so callers set those afterwards.
     */
    public GetInvoiceTempData(String temp_ID, String temp_InvoiceNo, String temp_ItemCode, Double temp_ItemQTY, String temp_ItemDiscount, String temp_SupplierID, String temp_StockID, String temp_ItemPrice, String temp_ItemCost, Double temp_TaxValue, String temp_ProductName, String temp_LineNo, String temp_TaxCode, int price_Change, int iskot, String discountType, String kot_item_id, String measurement, int stock_control, String category, int isCombo) {
        Temp_ID = temp_ID;
        Temp_InvoiceNo = temp_InvoiceNo;
        Temp_ItemCode = temp_ItemCode;
        Temp_ItemQTY = temp_ItemQTY;
        Temp_ItemDiscount = temp_ItemDiscount;
        Temp_SupplierID = temp_SupplierID;
        Temp_StockID = temp_StockID;
        Temp_ItemPrice = temp_ItemPrice;
        Temp_ItemCost = temp_ItemCost;
        Temp_TaxValue = temp_TaxValue;
        Temp_ProductName = temp_ProductName;
        this.originalLineNo = temp_LineNo;
        Temp_TaxCode = temp_TaxCode;
        Price_Change = price_Change;
        isKot = iskot;
        Temp_Discount_type = discountType;
        this.kot_item_id = kot_item_id;
        this.measurement = measurement;
        this.stock_control = stock_control;
        this.category = category;
        this.isCombo = isCombo;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public int getStock_control() {
        return stock_control;
    }

    public void setStock_control(int stock_control) {
        this.stock_control = stock_control;
    }

    public int getPrice_Change() {
        return Price_Change;
    }

    public void setPrice_Change(int price_Change) {
        Price_Change = price_Change;
    }

    public String getKotNote() {
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIsComposit() {
        return isComposit;
    }

    public void setIsComposit(int isComposit) {
        this.isComposit = isComposit;
    }

    public String getKotTarget() {
        return kotTarget;
    }

    public void setKotTarget(String kotTarget) {
        this.kotTarget = kotTarget;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getUser_2() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getVat_product() {
        return vat_product;
    }

    public void setVat_product(int vat_product) {
        this.vat_product = vat_product;
    }

    public int getIsCombo() {
        return isCombo;
    }

    public int getStock_ignore() {
        return stock_ignore;
    }

    public void setStock_ignore(int stock_ignore) {
        this.stock_ignore = stock_ignore;
    }

    /**
     * Builds a line holding just its original line number and quantity; code and name stay null
     * and price stays "0.00".
     */
    public GetInvoiceTempData(String originalLineNo, Double Item_QTY) {
        this.originalLineNo = originalLineNo;
        this.Temp_ItemQTY = Item_QTY;
    }

    public String getOriginalLineNo() {
        return this.originalLineNo;
    }

    public void setOriginalLineNo(final String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }
}
