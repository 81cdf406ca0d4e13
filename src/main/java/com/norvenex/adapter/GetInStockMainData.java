/*
 * Holds one stock line as a mutable bean: product code and name, quantities, cost and price,
 * supplier, GRN number, dates, categories and a few stock-control fields. Eleven constructors each
 * fill a different subset, and the remaining fields keep their defaults. Those defaults are null
 * for the ST_ fields, uPrice, unique_id and bundleQTY, "" for type, trans_location and issue_id,
 * 0.0 for stock_variance and 0 for stock_control. Quantities and cost are Doubles, while prices,
 * discounts and dates are strings. setType turns a SalesPay payment code into a short text label
 * that getType returns.
 */
package com.norvenex.adapter;

import com.norvenex.util.SalesPay;

public class GetInStockMainData  {


    /**
     * No constructor sets it, so it stays null until setBundleQTY is called, and getBundleQTY can
     * return null.
     */
    Double bundleQTY;

    /**
     * Unit price kept as a string, unlike the Double ST_Cost, and distinct from ST_ItemPrice. Four
     * constructors take it.
     */
    String uPrice;
    String ST_ID = null;
    String ST_STATE = null;
    String ST_Code = null;
    Double ST_QTY = null;
    Double ST_Cost = null;
    /**
     * Item price as a string, separate from uPrice. Only the 13-argument constructor or
     * setST_ItemPrice sets it.
     */
    String ST_ItemPrice = null;
    String ST_TimeDate = null;
    String ST_ProductName = null;
    String ST_TotalDiscount = null;
    Double ST_InHand_QTY = null;
    Double ST_Sold_QTY = null;
    Double ST_Return_QTY = null;
    String ST_SupplierID = null;
    String ST_grnNo = null;
    String ST_SupplierName = null;
    String ST_Barcode = null;
    String ST_Expire_Date = null;
    /**
     * Starts as "" and changes only through setType.
     */
    String type = "";
    String unique_id;
    String ST_Category = null;
    String ST_SubCategory = null;

    /**
     * Defaults to 0.0, but the two constructors taking stock_variance store whatever is passed,
     * null included.
     */
    Double stock_variance = 0.0;

    /**
     * Stays 0 unless the 10-argument category-first constructor or the setter supplies a value.
     */
    int stock_control = 0;

    /**
     * No constructor sets it; only setTrans_location changes the "" default.
     */
    String trans_location = "";

    /**
     * Only the four-argument GRN constructor sets it; it is "" otherwise.
     */
    String issue_id = "";

    /**
     * Quantity summary: sold and in-hand counts plus category and subcategory, with no cost or
     * supplier.
     */
    public GetInStockMainData(String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_InHand_QTY, Double ST_Sold_QTY,String ST_Category,String ST_SubCategory) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_InHand_QTY = ST_InHand_QTY;
        this.ST_Sold_QTY = ST_Sold_QTY;
        this.ST_ProductName = ST_ProductName;
        this.ST_Category=ST_Category;
        this.ST_SubCategory=ST_SubCategory;

    }


    /**
     * Cost with supplier name. The six-argument form below takes a supplier id and time instead,
     * and the different parameter counts keep the overloads apart.
     */
    public GetInStockMainData(String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_Cost, String ST_SupplierName) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_Cost = ST_Cost;
        this.ST_ProductName = ST_ProductName;

    }

    public GetInStockMainData(String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_Cost, String ST_SupplierID, String ST_TimeDate) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;

    }

    /**
     * Adds an expiry date to the six-argument form.
     */
    public GetInStockMainData(String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_Cost, String ST_SupplierID, String ST_TimeDate, String ST_Expire_Date) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_Expire_Date = ST_Expire_Date;

    }

    /**
     * Seven parameters like the summary constructor at the top, but the parameter types differ (a
     * String in the fourth slot here, a Double there), so Java can tell them apart. uPrice sits
     * between quantity and cost.
     */
    public GetInStockMainData(String ST_Code, String ST_ProductName, Double ST_QTY,String uPrice, Double ST_Cost,  String ST_SupplierName,Double stock_variance) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_Cost = ST_Cost;
        this.ST_ProductName = ST_ProductName;
        this.uPrice=uPrice;
        this.stock_variance = stock_variance;
    }

    /**
     * Category comes first and quantity comes before product name here, unlike the 7-argument
     * expiry form, so callers must follow this order.
     */
    public GetInStockMainData(String ST_Category,String ST_Code, Double ST_QTY, String ST_ProductName, Double ST_Cost, String ST_SupplierID, String ST_TimeDate, String ST_Expire_Date) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_Expire_Date = ST_Expire_Date;
        this.ST_Category = ST_Category;

    }


    /**
     * Category-first form that also carries uPrice and stock_control.
     */
    public GetInStockMainData(String ST_Category,String ST_Code, Double ST_QTY, String ST_ProductName, Double ST_Cost, String uPrice ,
                              String ST_SupplierID, String ST_TimeDate, String ST_Expire_Date,int stock_control) {
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_Expire_Date = ST_Expire_Date;
        this.ST_Category = ST_Category;
        this.uPrice =uPrice;
        this.stock_control = stock_control;

    }

    /**
     * Adds row id and sold quantity to the price-and-variance form. It has nine parameters like
     * the unique_id form below, and their seventh types (Double here, String there) separate the
     * overloads.
     */
    public GetInStockMainData(String ST_ID, String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_Sold_QTY, String uPrice, Double ST_Cost, String ST_SupplierName, Double stock_variance) {
        this.ST_ID = ST_ID;
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_SupplierName = ST_SupplierName;
        this.ST_Cost = ST_Cost;
        this.ST_ProductName = ST_ProductName;
        this.uPrice=uPrice;
        this.stock_variance = stock_variance;
        this.ST_Sold_QTY = ST_Sold_QTY;

    }
    /**
     * Keyed by unique_id rather than ST_ID, with uPrice as the last argument.
     */
    public GetInStockMainData(String unique_id,String ST_Code, String ST_ProductName, Double ST_QTY, Double ST_Cost, String ST_SupplierID, String ST_TimeDate,String ST_Expire_Date,String uPrice) {
        this.unique_id=unique_id;
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_Expire_Date = ST_Expire_Date;
        this.uPrice=uPrice;

    }



    /**
     * Fullest per-row form, and the only one that sets ST_STATE, ST_ItemPrice, ST_TotalDiscount,
     * ST_Return_QTY and ST_Barcode.
     */
    public GetInStockMainData(String ST_ID,String ST_STATE,String ST_Code, Double ST_QTY, Double ST_Cost, String ST_ItemPrice,  String ST_TimeDate,
                              String ST_ProductName, String ST_TotalDiscount, Double ST_InHand_QTY, Double ST_Sold_QTY, Double ST_Return_QTY,
                              String ST_Barcode) {
        this.ST_ID = ST_ID;
        this.ST_STATE = ST_STATE;
        this.ST_Code = ST_Code;
        this.ST_QTY = ST_QTY;
        this.ST_Cost = ST_Cost;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_ProductName = ST_ProductName;
        this.ST_TotalDiscount = ST_TotalDiscount;
        this.ST_InHand_QTY = ST_InHand_QTY;
        this.ST_Sold_QTY = ST_Sold_QTY;
        this.ST_Return_QTY = ST_Return_QTY;
        this.ST_Barcode = ST_Barcode;
    }

    /**
     * Header-only record for a goods-received note. It sets no product, quantity or cost, so those
     * getters return null.
     */
    public GetInStockMainData(String ST_grnNo, String ST_SupplierID, String ST_TimeDate,String issue_id) {
        this.ST_grnNo = ST_grnNo;
        this.ST_SupplierID = ST_SupplierID;
        this.ST_TimeDate = ST_TimeDate;
        this.issue_id = issue_id;
    }



    public String getuPrice() {
        return uPrice;
    }

    public void setuPrice(String uPrice) {
        this.uPrice = uPrice;
    }
    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getST_ID() {
        return ST_ID;
    }

    public void setST_ID(String ST_ID) {
        this.ST_ID = ST_ID;
    }

    public String getST_STATE() {
        return ST_STATE;
    }

    public void setST_STATE(String ST_STATE) {
        this.ST_STATE = ST_STATE;
    }

    public String getST_Code() {
        return ST_Code;
    }

    public void setST_Code(String ST_Code) {
        this.ST_Code = ST_Code;
    }

    /**
     * Can be null, for example on the GRN-header form, which sets no quantity.
     */
    public Double getST_QTY() {
        return ST_QTY;
    }

    public void setST_QTY(Double ST_QTY) {
        this.ST_QTY = ST_QTY;
    }

    public Double getST_Cost() {
        return ST_Cost;
    }

    public void setST_Cost(Double ST_Cost) {
        this.ST_Cost = ST_Cost;
    }

    public String getST_ItemPrice() {
        return ST_ItemPrice;
    }

    public void setST_ItemPrice(String ST_ItemPrice) {
        this.ST_ItemPrice = ST_ItemPrice;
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

    public String getST_TotalDiscount() {
        return ST_TotalDiscount;
    }

    public void setST_TotalDiscount(String ST_TotalDiscount) {
        this.ST_TotalDiscount = ST_TotalDiscount;
    }

    public Double getST_Sold_QTY() {
        return ST_Sold_QTY;
    }

    public void setST_Sold_QTY(Double ST_Sold_QTY) {
        this.ST_Sold_QTY = ST_Sold_QTY;
    }

    public Double getST_InHand_QTY() {
        return ST_InHand_QTY;
    }

    public void setST_InHand_QTY(Double ST_InHand_QTY) {
        this.ST_InHand_QTY = ST_InHand_QTY;
    }

    public Double getST_Return_QTY() {
        return ST_Return_QTY;
    }

    public void setST_Return_QTY(Double ST_Return_QTY) {
        this.ST_Return_QTY = ST_Return_QTY;
    }

    public String getST_SupplierID() {
        return ST_SupplierID;
    }

    public void setST_SupplierID(String ST_SupplierID) {
        this.ST_SupplierID = ST_SupplierID;
    }

    public String getST_grnNo() {
        return ST_grnNo;
    }

    public void setST_grnNo(String ST_grnNo) {
        this.ST_grnNo = ST_grnNo;
    }

    public String getST_SupplierName() {
        return ST_SupplierName;
    }

    public void setST_SupplierName(String ST_SupplierName) {
        this.ST_SupplierName = ST_SupplierName;
    }

    public String getST_Barcode() {
        return ST_Barcode;
    }

    public void setST_Barcode(String ST_Barcode) {
        this.ST_Barcode = ST_Barcode;
    }

    public String getST_Expire_Date() {
        return ST_Expire_Date;
    }

    public void setST_Expire_Date(String ST_Expire_Date) {
        this.ST_Expire_Date = ST_Expire_Date;
    }

    /**
     * Compares payType with SalesPay.CN, then with SalesPay.CR; for example, setType(SalesPay.CR)
     * stores "CR". Any other value leaves type unchanged, so a previous label is not cleared and a
     * fresh instance keeps "".
     */
    public void setType(int payType){
        if (payType== SalesPay.CN){
            type = "CN";
        }else if(payType== SalesPay.CR){
            type = "CR";
        }
    }
    /**
     * Returns "CN", "CR" or the initial "", because nothing but setType assigns type.
     */
    public String getType(){
        return type;
    }

    public String getST_Category() {
        return ST_Category;
    }

    public void setST_Category(String ST_Category) {
        this.ST_Category = ST_Category;
    }

    public String getST_SubCategory() {
        return ST_SubCategory;
    }

    public void setST_SubCategory(String ST_SubCategory) {
        this.ST_SubCategory = ST_SubCategory;
    }

    public String getTrans_location() {
        return trans_location;
    }

    public void setTrans_location(String trans_location) {
        this.trans_location = trans_location;
    }

    public Double getBundleQTY() {
        return bundleQTY;
    }

    public void setBundleQTY(Double bundleQTY) {
        this.bundleQTY = bundleQTY;
    }

    public Double getStock_variance() {
        return stock_variance;
    }

    public void setStock_variance(Double stock_variance) {
        this.stock_variance = stock_variance;
    }

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public int getStock_control() {
        return stock_control;
    }

    public void setStock_control(int stock_control) {
        this.stock_control = stock_control;
    }
}
