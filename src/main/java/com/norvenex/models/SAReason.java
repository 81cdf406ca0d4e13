/*
 * Public-field record for a reason entry: id, name, description, timestamps, enable flag and type
 * id.
 */
package com.norvenex.models;

public class SAReason {

    public String reasonId = "";
    public String name = "";
    public String description = "";
    public String createDate = "";
    public String lastUpdate = "";
    public int isEnable = 0;
    public String typeId = "";

}
