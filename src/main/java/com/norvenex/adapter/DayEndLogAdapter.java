/*
 * Carries a day-end log row with every column held as a String, including ids, amounts and the
 * shift flag. The constructors fill the identifying, run and, optionally, cancel columns. The cash
 * difference, actual cash amount, shift-open flag and shift-open time are set afterwards through
 * setters, so reading them before those calls gives null.
 */
package com.norvenex.adapter;

/**
 * One DayEndLogs row for the day end list and the cloud upload.
 */
public class DayEndLogAdapter {
    String table_id;
    String transaction_date;
    String run_date;
    String run_by;
    String cancel_date;
    String cancel_by;
    /**
     * The amount and flag columns are Strings, so any arithmetic or comparison needs the caller to
     * parse them first.
     */
    String cash_difference;
    String actual_cash_amount;
    String is_shift_open;
    String shift_open_time;

    /**
     * Leaves cancel_date and cancel_by null; the six-argument form also fills them.
     */
    public DayEndLogAdapter(String table_id, String transaction_date, String run_date, String run_by) {
        this.table_id = table_id;
        this.transaction_date = transaction_date;
        this.run_date = run_date;
        this.run_by = run_by;
    }

    /**
     * Same as the four-argument form, plus the cancel date and the cancelling user.
     */
    public DayEndLogAdapter(String table_id, String transaction_date, String run_date, String run_by, String cancel_date, String cancel_by) {
        this.table_id = table_id;
        this.transaction_date = transaction_date;
        this.run_date = run_date;
        this.run_by = run_by;
        this.cancel_date = cancel_date;
        this.cancel_by = cancel_by;
    }

    public String getTable_id() {
        return table_id;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getRun_date() {
        return run_date;
    }

    public String getRun_by() {
        return run_by;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public String getCancel_by() {
        return cancel_by;
    }

    public String getCash_difference() {
        return cash_difference;
    }

    public String getActual_cash_amount() {
        return actual_cash_amount;
    }

    public String getIs_shift_open() {
        return is_shift_open;
    }

    public String getShift_open_time() {
        return shift_open_time;
    }

    public void setCash_difference(String cash_difference) {
        this.cash_difference = cash_difference;
    }

    public void setActual_cash_amount(String actual_cash_amount) {
        this.actual_cash_amount = actual_cash_amount;
    }

    public void setIs_shift_open(String is_shift_open) {
        this.is_shift_open = is_shift_open;
    }

    public void setShift_open_time(String shift_open_time) {
        this.shift_open_time = shift_open_time;
    }
}
