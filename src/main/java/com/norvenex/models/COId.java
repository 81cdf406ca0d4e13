package com.norvenex.models;

/**
 * A customer order number: the day's running id, the number shown on the order (terminal id, a
 * dash and the id) and the date the id counts on.
 */
public class COId {

    private int orderId;
    private String orderNumber = "";
    private String date = "";

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
