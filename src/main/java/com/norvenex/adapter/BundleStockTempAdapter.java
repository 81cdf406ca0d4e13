/*
 * Carries one row of bundle stock data, built in one of two forms: product code, item code and
 * quantity, or stock id, quantity, unit quantity and id. Whatever a constructor does not set keeps
 * its default: null for the String and Double fields and 0 for line_no, which only setLine_no
 * changes.
 */
package com.norvenex.adapter;

public class BundleStockTempAdapter {
    String id;
    String product_code;
    String item_code;
    /**
     * qty and unit_qty are boxed Doubles, so their getters return null when unset, and unboxing
     * such a value throws.
     */
    Double qty;
    String stock_id;
    int line_no;
    Double unit_qty;

    public BundleStockTempAdapter(String product_code, String item_code, Double qty) {
        this.product_code = product_code;
        this.item_code = item_code;
        this.qty = qty;
    }

    public BundleStockTempAdapter(String stock_id, Double qty, Double unit_qty, String id) {
        this.stock_id = stock_id;
        this.qty = qty;
        this.id = id;
        this.unit_qty = unit_qty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public int getLine_no() {
        return line_no;
    }

    public void setLine_no(int line_no) {
        this.line_no = line_no;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public Double getUnit_qty() {
        return unit_qty;
    }

    public void setUnit_qty(Double unit_qty) {
        this.unit_qty = unit_qty;
    }
}
