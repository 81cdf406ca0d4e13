/*
 * A named charge amount; total_amount starts at 0.0, while charge_name stays null.
 */
package com.norvenex.models;

public class InvoiceCharges {

    public String charge_name;
    public Double total_amount;

    public InvoiceCharges () {
        total_amount = 0.0;
    }
}
