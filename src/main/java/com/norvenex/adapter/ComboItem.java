/*
 * Plain holder for an id, a name and a pool count, all strings defaulting to empty rather than
 * null.
 */
package com.norvenex.adapter;

public class ComboItem {

    public String id = "";
    public String name = "";
    public String poolCount = "";

    public ComboItem() {
    }
}
