/*
 * Holds one link between a product and a tax (row id, product code, tax code and backup flag),
 * filled in through setters only.
 */
package com.norvenex.adapter.product;

public class ProductTax {
    private int id;
    private String productCode = "";
    private String taxCode = "";
    private int isBackup;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }
}
