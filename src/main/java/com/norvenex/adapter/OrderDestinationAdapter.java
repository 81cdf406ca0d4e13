/*
 * Plain value holder filled once by the constructor; the fields are package-private and have no
 * setters, so only code in this package can change them afterwards.
 */
package com.norvenex.adapter;

/**
 * One order destination (order type) choice: id, code and display name.
 */
public class OrderDestinationAdapter {
    int id;
    String code;
    String name;

    public OrderDestinationAdapter(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
