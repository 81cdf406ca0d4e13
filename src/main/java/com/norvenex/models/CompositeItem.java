/*
 * Describes one component of a composite item. It holds the component's item id, quantity, stock
 * id, production flag and product id, all readable back. It also holds a row id, an invoice
 * number, a system product line number and a separate item quantity, which can only be set. Unset
 * text fields read "" and numbers read 0.
 */
package com.norvenex.models;

public class CompositeItem {
    private String itemId = "";
    private double qty;
    private String stockId = "";
    /**
     * Kept as an int flag rather than a boolean. It reads 0 until set.
     */
    private int isProduction;
    private String productId = "";
    private int id;
    private String invoiceNumber = "";
    private String systemProductLineNumber = "";
    /**
     * Kept apart from qty and set only through setSeparateItemQty.
     */
    private double separateItemQty;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setSystemProductLineNumber(String systemProductLineNumber) {
        this.systemProductLineNumber = systemProductLineNumber;
    }

    public void setSeparateItemQty(double separateItemQty) {
        this.separateItemQty = separateItemQty;
    }
}
