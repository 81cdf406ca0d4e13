/*
 * Holds one invoice line together with advance figures such as advanceNo, amount, total and
 * balance, in public fields and with no methods. Callers read and write the fields directly.
 */
package com.norvenex.adapter;

public class AdvanceAdapter {

    public String id;
    public String invoice_number;
    public String invoice_date;
    public String invoice_time;
    public String invoice_itemcode;
    public double invoice_qty;
    public double invoice_total;
    public double invoice_price;
    public String invoice_value_type;
    public double invoice_discount;
    public double invoice_total_discount;
    public String invoice_payment_method;
    public double invoice_tax_value;
    public double invoice_charge_total_charge;
    public double invoice_charge_total_tax;
    public String invoice_customer_id;
    public String reference;
    public String bind_invoice_no;
    public String table_code;
    public String order_type;
    public long advanceNo;
    public String cashier;
    public String empId;
    public double amount;
    public double total;
    public double balance;
    /**
     * Only addons, isBackUp and originalLineNumber have initializers. The other String fields
     * start null and the numeric ones start at 0.
     */
    public String addons = "";
    public int status;
    public int isBackUp = 0;
    public double invoice_full_invoice_discount;
    public int item_status;
    public String originalLineNumber = "";
    public String payment_ref;
    public String tax_mode;
    public int ItemTypeNumber;
    public String stControlMode;
}
