/*
 * Value holder filled only through its constructor, whose getters return the arguments unchanged.
 * qty is a boxed Double, so getQty can return null, and a caller that unboxes it to double then
 * gets a NullPointerException.
 */
package com.norvenex.adapter;

/**
 * One packed (composite) item line: the item and its quantity inside a product.
 */
public class PackedItemAdapter {
    int id;
    String item_id;
    String product_id;
    Double qty;
    String dateTime;

    public PackedItemAdapter(int id, String item_id, String product_id, Double qty, String dateTime) {
        this.id = id;
        this.item_id = item_id;
        this.product_id = product_id;
        this.qty = qty;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public Double getQty() {
        return qty;
    }

    public String getDateTime() {
        return dateTime;
    }
}
