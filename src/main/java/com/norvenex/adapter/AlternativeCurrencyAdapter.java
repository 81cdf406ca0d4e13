/*
 * Read-only holder whose values are set in a constructor and returned by getters. The fields stay
 * package-visible to code in the same package.
 */
package com.norvenex.adapter;

/**
 * One alternative currency row (AlternativeCurrency table): code, rate and enable flag.
 */
public class AlternativeCurrencyAdapter {
    String id;
    String code;
    Double value;
    int isEnable;
    String date_time;
    String user;

    /**
     * This constructor leaves date_time and user null, so their getters return null for rows built
     * this way.
     */
    public AlternativeCurrencyAdapter(String id, String code, Double value, int isEnable) {
        this.id = id;
        this.code = code;
        this.value = value;
        this.isEnable = isEnable;
    }

    /**
     * Adds date_time and user text, and stores all six values as given.
     */
    public AlternativeCurrencyAdapter(String id, String code, Double value, int isEnable, String date_time, String user) {
        this.id = id;
        this.code = code;
        this.value = value;
        this.isEnable = isEnable;
        this.date_time = date_time;
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public Double getValue() {
        return value;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getUser() {
        return user;
    }
}
