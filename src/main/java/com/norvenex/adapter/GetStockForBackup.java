/*
 * Holds one stock record as a mutable bean. Three constructors each fill a different subset of
 * fields, and plain getters and setters read or change each field afterwards, with no calculation
 * or checks. A field the chosen constructor skips keeps its declared default. Some Double fields
 * start at 0.0, while the Double fields declared later start as null. Only setters reach bundleQTY
 * and adjustment_confirm, because no constructor takes them.
 */
package com.norvenex.adapter;

public class GetStockForBackup {

    /**
     * The null and 0.00 initialisers run before any constructor body, so they are what a skipping
     * constructor leaves behind. For example, the 11-argument constructor never sets ST_GRN_NO, so
     * it stays null.
     */
    String ST_ID = null;
    String ST_STATE = null;
    String ST_Code = null;
    Double ST_Cost = 0.00;
    String ST_TimeDate = null;
    Double ST_InHand_QTY = 0.00;
    Double ST_Sold_QTY = 0.00;
    Double ST_Return_QTY = 0.00;
    String ST_SUPPLIER_ID = null;
    String ST_ISCORRECT = null;
    String ST_GRN_NO = null;

    /**
     * Starts at 0.0, so getST_PURCHASED_QTY returns 0.0 rather than null after the 11-argument
     * constructor, which does not take it.
     */
    Double ST_PURCHASED_QTY = Double.valueOf(0.00);
    /**
     * From here down the fields have no initialiser. The object fields stay null and ST_IS_RETURN
     * stays 0 until a constructor or setter assigns them.
     */
    String ST_ADD_TYPE;
    String ST_ADD_USER;
    int ST_IS_RETURN;
    String ST_Ex_Date;
    String ST_Transfer_id ;
    String ST_Transfer_location;
    String unit_price ;
    /**
     * These four Double fields start as null. Unboxing a getter's result into a double throws
     * NullPointerException unless the 20-argument constructor or a setter filled the field first.
     */
    Double ST_Variance;
    Double stockAdjustQty;
    Double adjustment_confirm;
    Double bundleQTY;

    /**
     * Fills 15 fields. ST_InHand_QTY and ST_Sold_QTY come before ST_Cost, unlike the field list,
     * so callers must follow this signature. ST_ISCORRECT and the fields from ST_Transfer_id on
     * keep their defaults.
     */
    public GetStockForBackup(String ST_ID, String ST_Code, Double ST_InHand_QTY, Double ST_Sold_QTY, Double ST_Cost, String ST_STATE, String ST_TimeDate, String ST_SUPPLIER_ID, Double ST_Return_QTY, String ST_GRN_NO, Double ST_PURCHASED_QTY, String ST_ADD_TYPE, String ST_ADD_USER, int ST_IS_RETURN, String ST_Ex_Date) {
        this.ST_ID = ST_ID;
        this.ST_STATE = ST_STATE;
        this.ST_Code = ST_Code;
        this.ST_Cost = ST_Cost;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_InHand_QTY = ST_InHand_QTY;
        this.ST_Sold_QTY = ST_Sold_QTY;
        this.ST_Return_QTY = ST_Return_QTY;
        this.ST_SUPPLIER_ID = ST_SUPPLIER_ID;
        this.ST_ADD_TYPE = ST_ADD_TYPE;
        this.ST_GRN_NO = ST_GRN_NO;
        this.ST_PURCHASED_QTY = ST_PURCHASED_QTY;
        this.ST_ADD_USER = ST_ADD_USER;
        this.ST_IS_RETURN = ST_IS_RETURN;
        this.ST_Ex_Date = ST_Ex_Date;
    }
    /**
     * Repeats the 15-argument assignments, then adds the transfer fields, unit_price, ST_Variance
     * and stockAdjustQty. It does not delegate with this(...), so a change to the shared
     * assignments must be made in both bodies.
     */
    public GetStockForBackup(String ST_ID, String ST_Code, Double ST_InHand_QTY, Double ST_Sold_QTY, Double ST_Cost, String ST_STATE, String ST_TimeDate, String ST_SUPPLIER_ID, Double ST_Return_QTY, String ST_GRN_NO, Double ST_PURCHASED_QTY, String ST_ADD_TYPE, String ST_ADD_USER, int ST_IS_RETURN, String ST_Ex_Date,String ST_Transfer_id,String ST_Transfer_location,String unit_price,Double ST_Variance,Double stockAdjustQty) {
        this.ST_ID = ST_ID;
        this.ST_STATE = ST_STATE;
        this.ST_Code = ST_Code;
        this.ST_Cost = ST_Cost;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_InHand_QTY = ST_InHand_QTY;
        this.ST_Sold_QTY = ST_Sold_QTY;
        this.ST_Return_QTY = ST_Return_QTY;
        this.ST_SUPPLIER_ID = ST_SUPPLIER_ID;
        this.ST_ADD_TYPE = ST_ADD_TYPE;
        this.ST_GRN_NO = ST_GRN_NO;
        this.ST_PURCHASED_QTY = ST_PURCHASED_QTY;
        this.ST_ADD_USER = ST_ADD_USER;
        this.ST_IS_RETURN = ST_IS_RETURN;
        this.ST_Ex_Date = ST_Ex_Date;
        this.ST_Transfer_id = ST_Transfer_id;
        this.ST_Transfer_location = ST_Transfer_location;
        this.unit_price = unit_price;
        this.ST_Variance = ST_Variance;
        this.stockAdjustQty = stockAdjustQty;
    }

    /**
     * Takes ST_ISCORRECT in the tenth slot, where the longer constructors take ST_GRN_NO.
     * ST_GRN_NO, ST_ADD_TYPE, ST_ADD_USER and later fields keep their defaults, for example
     * ST_PURCHASED_QTY 0.0 and ST_IS_RETURN 0.
     */
    public GetStockForBackup(String ST_ID, String ST_Code, Double ST_InHand_QTY, Double ST_Sold_QTY, Double ST_Cost, String ST_STATE, String ST_TimeDate, String ST_SUPPLIER_ID, Double ST_Return_QTY, String ST_ISCORRECT, String ST_Ex_Date) {
        this.ST_ID = ST_ID;
        this.ST_STATE = ST_STATE;
        this.ST_Code = ST_Code;
        this.ST_Cost = ST_Cost;
        this.ST_TimeDate = ST_TimeDate;
        this.ST_InHand_QTY = ST_InHand_QTY;
        this.ST_Sold_QTY = ST_Sold_QTY;
        this.ST_Return_QTY = ST_Return_QTY;
        this.ST_SUPPLIER_ID = ST_SUPPLIER_ID;
        this.ST_ISCORRECT = ST_ISCORRECT;
        this.ST_Ex_Date = ST_Ex_Date;
    }

    /**
     * Returns null after the 15- or 20-argument constructors until setST_ISCORRECT runs, since
     * only the 11-argument constructor sets it.
     */
    public String getST_ISCORRECT() {
        return ST_ISCORRECT;
    }

    public void setST_ISCORRECT(String ST_ISCORRECT) {
        this.ST_ISCORRECT = ST_ISCORRECT;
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

    public Double getST_Cost() {
        return ST_Cost;
    }

    public void setST_Cost(Double ST_Cost) {
        this.ST_Cost = ST_Cost;
    }

    public String getST_TimeDate() {
        return ST_TimeDate;
    }

    public void setST_TimeDate(String ST_TimeDate) {
        this.ST_TimeDate = ST_TimeDate;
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

    public String getST_SUPPLIER_ID() {
        return ST_SUPPLIER_ID;
    }

    public void setST_SUPPLIER_ID(String ST_SUPPLIER_ID) {
        this.ST_SUPPLIER_ID = ST_SUPPLIER_ID;
    }

    public String getST_GRN_NO() {
        return ST_GRN_NO;
    }

    public void setST_GRN_NO(String ST_GRN_NO) {
        this.ST_GRN_NO = ST_GRN_NO;
    }

    public Double getST_PURCHASED_QTY() {
        return ST_PURCHASED_QTY;
    }

    public void setST_PURCHASED_QTY(Double ST_PURCHASED_QTY) {
        this.ST_PURCHASED_QTY = ST_PURCHASED_QTY;
    }

    public String getST_ADD_TYPE() {
        return ST_ADD_TYPE;
    }

    public void setST_ADD_TYPE(String ST_ADD_TYPE) {
        this.ST_ADD_TYPE = ST_ADD_TYPE;
    }

    public String getST_ADD_USER() {
        return ST_ADD_USER;
    }

    public void setST_ADD_USER(String ST_ADD_USER) {
        this.ST_ADD_USER = ST_ADD_USER;
    }

    public String getST_Ex_Date() {
        return ST_Ex_Date;
    }

    public void setST_Ex_Date(String ST_Ex_Date) {
        this.ST_Ex_Date = ST_Ex_Date;
    }

    public int getST_IS_RETURN() {
        return ST_IS_RETURN;
    }

    public void setST_IS_RETURN(int ST_IS_RETURN) {
        this.ST_IS_RETURN = ST_IS_RETURN;
    }

    public String getST_Transfer_id() {
        return ST_Transfer_id;
    }

    public void setST_Transfer_id(String ST_Transfer_id) {
        this.ST_Transfer_id = ST_Transfer_id;
    }

    public String getST_Transfer_location() {
        return ST_Transfer_location;
    }

    public void setST_Transfer_location(String ST_Transfer_location) {
        this.ST_Transfer_location = ST_Transfer_location;
    }

    /**
     * unit_price is a String, unlike ST_Cost, so a caller doing arithmetic with it must parse it
     * first.
     */
    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public Double getST_Variance() {
        return ST_Variance;
    }

    public void setST_Variance(Double ST_Variance) {
        this.ST_Variance = ST_Variance;
    }

    public Double getStockAdjustQty() {
        return stockAdjustQty;
    }

    public void setStockAdjustQty(Double stockAdjustQty) {
        this.stockAdjustQty = stockAdjustQty;
    }

    public Double getBundleQTY() {
        return bundleQTY;
    }

    public void setBundleQTY(Double bundleQTY) {
        this.bundleQTY = bundleQTY;
    }

    public Double getAdjustment_confirm() {
        return adjustment_confirm;
    }

    public void setAdjustment_confirm(Double adjustment_confirm) {
        this.adjustment_confirm = adjustment_confirm;
    }
}
