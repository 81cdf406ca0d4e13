/*
 * Describes one tax and can be built in two ways: from a name, an int type and a value, or from a
 * name, value, code, id and percentage. Whichever constructor is used, the fields it skips keep
 * their defaults, "" for strings and 0 for ints. The value and percentage are strings, so they
 * must be parsed before any arithmetic.
 */
package com.norvenex.models;

public class Tax {
    private String code = "";
    private String name = "";
    private int type;
    private String percentage = "";
    private String value = "";
    private int id;

    public Tax(String name, int type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public Tax(String name, String value, String code, int id, String percentage) {
        this.name = name;
        this.value = value;
        this.code = code;
        this.id = id;
        this.percentage = percentage;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getValue() {
        return value;
    }
}
