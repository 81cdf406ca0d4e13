/*
 * Holds an item count and a quantity as strings, both starting at "0", so the getters do not
 * return null unless null is set.
 */
package com.norvenex.models;

public class Quantity {
    private String noOfItems;
    private String noOfQty;

    public Quantity() {
        this.noOfItems = "0";
        this.noOfQty = "0";
    }

    public String getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(String noOfItems) {
        this.noOfItems = noOfItems;
    }

    public String getNoOfQty() {
        return noOfQty;
    }

    public void setNoOfQty(String noOfQty) {
        this.noOfQty = noOfQty;
    }
}
