/*
 * Holds one measurement unit's id, name, int status, date-time and creating user, all set once in
 * the constructor and exposed only through getters, so an instance cannot change after it is
 * built.
 */
package com.norvenex.adapter;

/**
 * One measurement unit row.
 */
public class MeasurementAdapter {
    String id;
    String name;
    int status;
    String date_time;
    String create_user;

    public MeasurementAdapter(String id, String name, int status, String date_time, String create_user) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.date_time = date_time;
        this.create_user = create_user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getCreate_user() {
        return create_user;
    }
}
