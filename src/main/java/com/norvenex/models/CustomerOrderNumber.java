/*
 * Public id, date and int order number; text defaults empty, number zero.
 */
package com.norvenex.models;

public class CustomerOrderNumber {
    public String id = "";
    public String date = "";
    public int orderNumber = 0;
}
