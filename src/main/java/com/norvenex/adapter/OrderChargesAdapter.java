/*
 * Pairs an order type id with a charge id as two mutable strings, each set by the constructor and
 * readable or replaceable through its own getter and setter.
 */
package com.norvenex.adapter;

public class OrderChargesAdapter {

    String order_type_id;
    String charge_id;

    public OrderChargesAdapter(String order_type_id, String charge_id) {
        this.order_type_id = order_type_id;
        this.charge_id = charge_id;
    }

    public String getOrder_type_id() {
        return order_type_id;
    }

    public void setOrder_type_id(String order_type_id) {
        this.order_type_id = order_type_id;
    }

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }
}
