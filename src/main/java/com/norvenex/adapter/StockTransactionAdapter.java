/*
 * Holds one stock movement row. The constructor sets all fields, and the getters hand them back
 * unchanged; the class has no setters and does no arithmetic. Because it does no arithmetic,
 * nothing here checks that the closing balance agrees with the opening balance and the movements.
 */
package com.norvenex.adapter;

/**
 * One stock movement report row for an item.
 */
public class StockTransactionAdapter {
    int id;
    String itemCode;
    String itemName;
    String category;
    String subCategory;
    /**
     * The balances and movements are boxed Double, so any of them may be null; callers that unbox
     * a getter's result into double must check for null first.
     */
    Double openingBal;
    Double grn;
    Double sale;
    Double returnStock;
    Double transferIn;
    Double transferOut;
    Double closingBal;
    String date;
    String time;
    String uname;

    /**
     * The arguments are positional and many share a type (eight Doubles, several Strings), so
     * passing two of them in the wrong order still compiles and silently swaps their values.
     */
    public StockTransactionAdapter(int id, String itemCode, String itemName, String category, String subCategory, Double openingBal, Double grn, Double sale, Double returnStock, Double transferIn, Double transferOut, Double closingBal, String date, String time, String uname) {
        this.id = id;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.category = category;
        this.subCategory = subCategory;
        this.openingBal = openingBal;
        this.grn = grn;
        this.sale = sale;
        this.returnStock = returnStock;
        this.transferIn = transferIn;
        this.transferOut = transferOut;
        this.closingBal = closingBal;
        this.date = date;
        this.time = time;
        this.uname = uname;
    }

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public Double getOpeningBal() {
        return openingBal;
    }

    public Double getGrn() {
        return grn;
    }

    public Double getSale() {
        return sale;
    }

    public Double getReturnStock() {
        return returnStock;
    }

    public Double getTransferIn() {
        return transferIn;
    }

    public Double getTransferOut() {
        return transferOut;
    }

    public Double getClosingBal() {
        return closingBal;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getUname() {
        return uname;
    }
}
