/*
 * Holds one hour value as a string that starts out empty.
 */
package com.norvenex.adapter;

public class Hour {
    public String hour;

    // constructor
    public Hour() {
        hour = "";
    }


}
