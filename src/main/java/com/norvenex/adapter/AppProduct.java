/*
 * Holds one product's code, name, price and enable flag, all set by the constructor. The price
 * stays text, so callers must parse it before any arithmetic.
 */
package com.norvenex.adapter;

public class AppProduct {
    private String productCode = "";
    private String productName = "";
    private String productPrice = "";
    private int isEnable;

    public AppProduct(String productCode, String productName, String productPrice, int isEnable) {
        this.productCode = productCode;
        this.productName = productName;
        this.productPrice = productPrice;
        this.isEnable = isEnable;
    }
}
