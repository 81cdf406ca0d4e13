/*
 * Read-only view of a log entry made of two keys, a user, a date-time, a type and the log text. No
 * setter or constructor is shown, so every getter on a new instance returns the empty string.
 */
package com.norvenex.models;

public class DraneTiaLog {
    private String key1 = "";
    private String key2 = "";
    private String user = "";
    private String dateTime = "";
    private String type = "";
    private String log = "";

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getUser() {
        return user;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getType() {
        return type;
    }

    public String getLog() {
        return log;
    }
}
