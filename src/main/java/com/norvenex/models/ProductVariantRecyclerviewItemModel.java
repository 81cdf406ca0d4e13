/*
 * Carries one product variant entry for a list: code, name and price as text, two selection
 * booleans, a stock-control integer and an in-hand quantity. It is a passive holder, since the
 * setters store values unchanged and the getters return them, so any rule about selection or stock
 * is applied by whoever uses it.
 */
package com.norvenex.models;

public class ProductVariantRecyclerviewItemModel {
    /**
     * select and alreadySelect are separate flags that no method here ties together, so setting
     * one never changes the other.
     */
    private boolean select;
    private String productCode = "";
    private String productName = "";
    /**
     * The price is text, so it must be parsed before it can be used as a number.
     */
    private String productPrice = "";
    private boolean alreadySelect;
    private int stockControl;
    private double inHandQty;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public boolean isAlreadySelect() {
        return alreadySelect;
    }

    public void setAlreadySelect(boolean alreadySelect) {
        this.alreadySelect = alreadySelect;
    }

    public int getStockControl() {
        return stockControl;
    }

    public void setStockControl(int stockControl) {
        this.stockControl = stockControl;
    }

    public double getInHandQty() {
        return inHandQty;
    }

    public void setInHandQty(double inHandQty) {
        this.inHandQty = inHandQty;
    }
}
