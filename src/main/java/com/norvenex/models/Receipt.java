/*
 * Holds receipt summary data in public fields that are read and written directly, with strings
 * defaulting to empty, total to 0.0 and isBackup to 0.
 */
package com.norvenex.models;

public class Receipt {

    public String invoiceNumber = "";
    public String tempInvoiceNumber= "";
    public double total;
    public String time = "";
    public String customerFirstName = "";
    public String customerLastName = "";
    public String date = "";
    public String customizeTime = "";
    public int isBackup = 0;

    public Receipt() {
        // Default Constructor
    }
}
