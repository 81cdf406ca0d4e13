/*
 * Holds one price entry: code, price and description strings, a boxed qty and a select flag. Only
 * qty and select can be changed from outside; code, price and decription keep their empty-string
 * start values.
 */
package com.norvenex.adapter;

public class PriceList {
    public Double qty;
    private String code = "";
    private boolean select;
    private String price = "";
    private String decription = "";

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getCode() {
        return code;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPrice() {
        return price;
    }

    public String getDecription() {
        return decription;
    }
}
