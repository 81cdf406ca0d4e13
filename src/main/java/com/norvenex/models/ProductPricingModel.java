/*
 * A plan-specific price for a product: planId, productCode and productPrice, plus a table id and a
 * creation date. The price is text, so Double.parseDouble on the default "" throws
 * NumberFormatException.
 */
package com.norvenex.models;

public class ProductPricingModel {
    private int tableId;
    private String planId = "";
    private String productCode = "";
    private String productPrice = "";
    private String createDate = "";

    /**
     * The table id can be written here but not read back.
     */
    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
