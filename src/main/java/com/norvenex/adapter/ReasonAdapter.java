/*
 * Value holder with two constructors. The two-argument form leaves date_time and user null, so
 * their getters return null for reasons built that way.
 */
package com.norvenex.adapter;

/**
 * One reason (cash drawer reason or comment) row.
 */
public class ReasonAdapter {
    int id;
    String reason;
    String date_time;
    String user;

    public ReasonAdapter(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public ReasonAdapter(int id, String reason, String date_time, String user) {
        this.id = id;
        this.reason = reason;
        this.date_time = date_time;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getUser() {
        return user;
    }
}
