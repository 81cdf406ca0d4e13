/*
 * Holds one record of public String fields, each starting as an empty string rather than null,
 * plus an int id that starts at 0. It has no behaviour.
 */
package com.norvenex.adapter;

public class DeleteData {
    public int id;
    public String table = "";
    public String column = "";
    public String value1 = "";
    public String create_date = "";
    public String locationID = "";
    public String invoiceType = "";
    public String tempInvoiceNumber = "";
    public String type = "";
    public String value2 = "";
    public String create_user = "";
}
