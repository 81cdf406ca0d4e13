/*
 * Holds one product's code, price, name and stock_control value, read through getters, plus the
 * public fields isSelect, imageName and poolId, which callers set directly.
 */
package com.norvenex.adapter;

public class Product {
    public int isSelect;
    public String imageName = "";
    public String poolId = "";
    private String productCode = "";
    private String price = "";
    private int stock_control;
    private String name = "";

    public String getProductCode() {
        return productCode;
    }

    public String getPrice() {
        return price;
    }

    public int getStock_control() {
        return stock_control;
    }

    public String getName() {
        return name;
    }
}
