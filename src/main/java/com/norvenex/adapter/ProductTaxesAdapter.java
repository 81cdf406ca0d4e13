/*
 * Value holder set only through its constructor. Each object pairs a product with a single
 * tax_code, so a product with several taxes is represented by several objects.
 */
package com.norvenex.adapter;

/**
 * One product-to-tax link row.
 */
public class ProductTaxesAdapter {
    int id;
    String product;
    String tax_code;

    public ProductTaxesAdapter(int id, String product, String tax_code) {
        this.id = id;
        this.product = product;
        this.tax_code = tax_code;
    }

    public int getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }

    public String getTax_code() {
        return tax_code;
    }
}
