/*
 * Holds one product icon change; getStatus returns 2 when icon_id is empty and 1 otherwise,
 * without reading the status field.
 */
package com.norvenex.adapter;

public class ProductIconChange {
    public int id;
    public String product_code;
    public String icon_id;
    public String create_datetime;
    int status;

    public int getStatus() {
        int status;
        if (icon_id.length() == 0) {
            status = 2;
        } else {
            status = 1;
        }

        return status;
    }
}
