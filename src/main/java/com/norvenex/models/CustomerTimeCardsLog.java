/*
 * Records one employee time-card entry, with clock-in and clock-out each split into a date string
 * and a time string, plus the date, type and id of an associated transaction. Strings default to
 * "" and the numeric id to 0, so an entry that has never had its fields set reads as blank rather
 * than null.
 */
package com.norvenex.models;

public class CustomerTimeCardsLog {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private String employee_username = "";
    private String employee_name = "";
    /**
     * Date and time of each clock event sit in separate fields, and nothing here fixes their
     * format, so code that needs a single moment must join and parse the pair itself.
     */
    private String clock_in_date = "";
    private String clock_in_time = "";
    /**
     * An empty clock-out pair is the starting state; nothing here sets or checks it when clock-in
     * is filled.
     */
    private String clock_out_date = "";
    private String clock_out_time = "";
    /**
     * Transaction fields are independent of the clock fields; setting one group does not change
     * the other.
     */
    private String transaction_date = "";
    private String transaction_type = "";
    private String transaction_id = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmployee_username() {
        return employee_username;
    }

    public void setEmployee_username(String employee_username) {
        this.employee_username = employee_username;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getClock_in_date() {
        return clock_in_date;
    }

    public void setClock_in_date(String clock_in_date) {
        this.clock_in_date = clock_in_date;
    }

    public String getClock_in_time() {
        return clock_in_time;
    }

    public void setClock_in_time(String clock_in_time) {
        this.clock_in_time = clock_in_time;
    }

    public String getClock_out_date() {
        return clock_out_date;
    }

    public void setClock_out_date(String clock_out_date) {
        this.clock_out_date = clock_out_date;
    }

    public String getClock_out_time() {
        return clock_out_time;
    }

    public void setClock_out_time(String clock_out_time) {
        this.clock_out_time = clock_out_time;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
