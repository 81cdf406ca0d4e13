/*
 * Pairs a product code with its price held as text; both start as "".
 */
package com.norvenex.models;

public class ProductPrice {
    private String price = "";
    private String productCode = "";

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
