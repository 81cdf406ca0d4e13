/*
 * Values are set once by the constructor and read back by getters. The dates and key stay text, so
 * nothing here parses or checks them.
 */
package com.norvenex.adapter;

/**
 * One activation key row (AppData / PreAppData): key with its start and expiry dates.
 */
public class AppDataAdapter {
    String id;
    String date;
    String app_key;
    /**
     * exp_date is text as stored, and comparing it to another date is left to callers.
     */
    String exp_date;

    public AppDataAdapter(String id, String date, String app_key, String exp_date) {
        this.id = id;
        this.date = date;
        this.app_key = app_key;
        this.exp_date = exp_date;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getExp_date() {
        return exp_date;
    }
}
