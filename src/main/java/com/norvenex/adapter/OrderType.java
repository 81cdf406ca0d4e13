/*
 * Holds one order type row exactly as given to the constructor: id and name strings, enable and
 * isDefault as ints, a date_time string and a user string. Nothing is validated or converted, and
 * there are no setters, so each getter returns its constructor argument unchanged.
 */
package com.norvenex.adapter;

public class OrderType {
    private String id = "";
    private String name = "";
    private int enable;
    private String date_time = "";
    private String user = "";
    private int isDefault;

    public OrderType(String id, String name, int enable, String date_time, String user, int isDefault) {
        this.id = id;
        this.name = name;
        this.enable = enable;
        this.date_time = date_time;
        this.user = user;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getEnable() {
        return enable;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getUser() {
        return user;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
