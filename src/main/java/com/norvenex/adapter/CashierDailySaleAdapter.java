/*
 * Holds a cashier's daily sales figures as boxed Double fields with getters and setters, so it is
 * a data record and not a view adapter. One constructor fills fixed totals for each payment
 * method. The other takes a map from payment type name to amount. Any fields a constructor leaves
 * out keep their defaults of 0.0 or an empty map.
 */
package com.norvenex.adapter;

import java.util.HashMap;

public class CashierDailySaleAdapter {
    Double total_sales = 0.0;
    Double qty = 0.0;
    Double cheque_sale = 0.0;
    Double cash_sales = 0.0;
    Double credit_sale = 0.0;
    Double credit_card_sale = 0.0;
    Double credit_note_sale = 0.0;
    Double staff = 0.0;
    /**
     * No constructor sets this value, so it stays 0.0 until setCredit_note_value is called.
     */
    Double credit_note_value = 0.0;
    Double paypal_sale = 0.0;
    Double point_sales = 0.0;
    /**
     * Like credit_note_value, this is filled only through its setter.
     */
    Double advance_payment = 0.0;
    /**
     * Amounts keyed by payment type name. The map stays empty unless the map constructor or
     * setpTypes supplies one.
     */
    HashMap<String, Double> pTypes = new HashMap<>();

    /**
     * Sets the ten named totals but leaves credit_note_value and advance_payment at 0.0, and
     * pTypes stays empty. Passing null for any argument stores null, which replaces the 0.0
     * default.
     */
    public CashierDailySaleAdapter(Double total_sales, Double qty, Double cheque_sale, Double cash_sales,
                                   Double credit_sale, Double credit_card_sale, Double credit_note_sale, Double staff, Double paypal_sale, Double point_sales) {
        this.total_sales = total_sales;
        this.qty = qty;
        this.cheque_sale = cheque_sale;
        this.cash_sales = cash_sales;
        this.credit_card_sale = credit_card_sale;
        this.credit_sale = credit_sale;
        this.credit_note_sale = credit_note_sale;
        this.staff = staff;
        this.paypal_sale = paypal_sale;
        this.point_sales = point_sales;
    }

    /**
     * Sets only the total, the quantity and the map, so every per-method field stays 0.0. The map
     * is stored by reference, so changes the caller makes to it afterwards show through getpTypes.
     */
    public CashierDailySaleAdapter(Double total_sales, Double qty, HashMap<String, Double> pTypes) {
        this.total_sales = total_sales;
        this.qty = qty;
        this.pTypes = pTypes;
    }

    public Double getTotal_sales() {
        return total_sales;
    }

    public void setTotal_sales(Double total_sales) {
        this.total_sales = total_sales;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Double getCheque_sale() {
        return cheque_sale;
    }

    public void setCheque_sale(Double cheque_sale) {
        this.cheque_sale = cheque_sale;
    }

    public Double getCash_sales() {
        return cash_sales;
    }

    public void setCash_sales(Double cash_sales) {
        this.cash_sales = cash_sales;
    }

    public Double getCredit_sale() {
        return credit_sale;
    }

    public void setCredit_sale(Double credit_sale) {
        this.credit_sale = credit_sale;
    }

    public Double getCredit_card_sale() {
        return credit_card_sale;
    }

    public void setCredit_card_sale(Double credit_card_sale) {
        this.credit_card_sale = credit_card_sale;
    }

    public Double getCredit_note_sale() {
        return credit_note_sale;
    }

    public void setCredit_note_sale(Double credit_note_sale) {
        this.credit_note_sale = credit_note_sale;
    }

    public Double getStaff() {
        return staff;
    }

    public void setStaff(Double staff) {
        this.staff = staff;
    }

    public Double getCredit_note_value() {
        return credit_note_value;
    }

    public void setCredit_note_value(Double credit_note_value) {
        this.credit_note_value = credit_note_value;
    }

    public Double getPaypal_sale() {
        return paypal_sale;
    }

    public void setPaypal_sale(Double paypal_sale) {
        this.paypal_sale = paypal_sale;
    }

    public Double getPoint_sales() {
        return point_sales;
    }

    public void setPoint_sales(Double point_sales) {
        this.point_sales = point_sales;
    }

    /**
     * Returns the stored map itself, so anything put into it through this reference changes the
     * record.
     */
    public HashMap<String, Double> getpTypes() {
        return pTypes;
    }

    public void setpTypes(HashMap<String, Double> pTypes) {
        this.pTypes = pTypes;
    }

    public Double getAdvance_payment() {
        return advance_payment;
    }

    public void setAdvance_payment(Double advance_payment) {
        this.advance_payment = advance_payment;
    }
}
