/*
 * A plain holder with public String fields and no logic, including the duration; any field is null
 * until set.
 */
package com.norvenex.fragments.modelClass;

/**
 * One customer order on an employee's calendar: its due time, duration and end, the customer and
 * the order and invoice numbers.
 */
public class CalenderOrder {

    public String endDate;
    public String duration;
    public String dateTime;
    public String cusId;
    public String orederNo;
    public String order_invoice_number;
}
