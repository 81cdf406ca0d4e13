/*
 * Public-field record with id, name, description, timestamps and an enable flag.
 */
package com.norvenex.models;

public class STStatus {
    public String id = "";
    public String name = "";
    public String description = "";
    public String createDate = "";
    public String lastUpdate = "";
    public int isEnable = 0;
}
