/*
 * Plain holder for one loyalty point entry: an id, a point type, and selling and buying prices,
 * each with a getter and a setter.
 */
package com.norvenex.adapter;

public class LoyaltyPointAdapter {

    int id;
    /**
     * The prices are stored as text, so callers must parse them before doing any arithmetic.
     */
    String point_type, selling_price, buying_price;

    public LoyaltyPointAdapter(int id, String point_type, String selling_price, String buying_price) {
        this.id = id;
        this.point_type = point_type;
        this.selling_price = selling_price;
        this.buying_price = buying_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getBuying_price() {
        return buying_price;
    }

    public void setBuying_price(String buying_price) {
        this.buying_price = buying_price;
    }
}
