/*
 * Holds one row of per-item supplier report figures. The constructor fills eight of the ten
 * fields, and getters and setters expose all ten without computing anything.
 */
package com.norvenex.adapter;

public class GetSupplierDataReport {
    /**
     * The quantities are Double, while ST_TOTAL_Cost, ST_TOTAL_Price and ST_TotalDiscount are
     * Strings. A caller that sums or compares those totals must parse them first.
     */
    Double ST_PURCH_QTY;
    String ST_Code;
    Double ST_SOLD_QTY;
    String ST_TOTAL_Cost;
    String ST_TOTAL_Price;
    String ST_TotalDiscount;
    String ST_SUPPLIER_NAME;
    Double ST_TOTAL_RETURN;

    /**
     * supplierId and itemCode are not constructor arguments. They stay null until setSupplierId
     * and setItemCode run.
     */
    String supplierId ;
    String itemCode ;

    /**
     * The argument order mixes types. ST_Code sits between the two Double quantities, and
     * ST_TOTAL_RETURN comes last after ST_SUPPLIER_NAME, so positional calls must follow this
     * signature exactly.
     */
    public GetSupplierDataReport(Double ST_PURCH_QTY, String ST_Code, Double ST_SOLD_QTY, String ST_TOTAL_Cost, String ST_TOTAL_Price, String ST_TotalDiscount, String ST_SUPPLIER_NAME, Double ST_TOTAL_RETURN) {
        this.ST_PURCH_QTY = ST_PURCH_QTY;
        this.ST_Code = ST_Code;
        this.ST_SOLD_QTY = ST_SOLD_QTY;
        this.ST_TOTAL_Cost = ST_TOTAL_Cost;
        this.ST_TOTAL_Price = ST_TOTAL_Price;
        this.ST_TotalDiscount = ST_TotalDiscount;
        this.ST_SUPPLIER_NAME = ST_SUPPLIER_NAME;
        this.ST_TOTAL_RETURN = ST_TOTAL_RETURN;
    }

    public String getST_SUPPLIER_NAME() {
        return ST_SUPPLIER_NAME;
    }

    public void setST_SUPPLIER_NAME(String ST_SUPPLIER_NAME) {
        this.ST_SUPPLIER_NAME = ST_SUPPLIER_NAME;
    }

    public Double getST_PURCH_QTY() {
        return ST_PURCH_QTY;
    }

    public void setST_PURCH_QTY(Double ST_PURCH_QTY) {
        this.ST_PURCH_QTY = ST_PURCH_QTY;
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

    public String getST_TOTAL_Cost() {
        return ST_TOTAL_Cost;
    }

    public void setST_TOTAL_Cost(String ST_TOTAL_Cost) {
        this.ST_TOTAL_Cost = ST_TOTAL_Cost;
    }

    public String getST_TOTAL_Price() {
        return ST_TOTAL_Price;
    }

    public void setST_TOTAL_Price(String ST_TOTAL_Price) {
        this.ST_TOTAL_Price = ST_TOTAL_Price;
    }

    public String getST_TotalDiscount() {
        return ST_TotalDiscount;
    }

    public void setST_TotalDiscount(String ST_TotalDiscount) {
        this.ST_TotalDiscount = ST_TotalDiscount;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Double getST_TOTAL_RETURN() {
        return ST_TOTAL_RETURN;
    }

    public void setST_TOTAL_RETURN(Double ST_TOTAL_RETURN) {
        this.ST_TOTAL_RETURN = ST_TOTAL_RETURN;
    }
}
