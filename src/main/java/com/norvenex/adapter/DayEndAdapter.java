/*
 * Holds one day-end record's id, transaction and run dates, the user who ran it, the actual amount
 * and the cash difference. All of these are set in the constructor and read through getters.
 */
package com.norvenex.adapter;

/**
 * The newest DayEndLogs row: the day end or the shift that is open.
 */
public class DayEndAdapter {
    int id;
    String transactionDate;
    String run_date;
    String run_by;
    double actual_amount;
    double cash_difference;
    /**
     * isShiftOpen and shiftOpenTime are not set by the constructor. They are public and stay 0 and
     * null until a caller assigns them directly.
     */
    public int isShiftOpen;
    public String shiftOpenTime;

    public DayEndAdapter(int id, String transactionDate, String run_date, String run_by, double actual_amount, double cash_difference) {
        this.id = id;
        this.transactionDate = transactionDate;
        this.run_date = run_date;
        this.run_by = run_by;
        this.actual_amount = actual_amount;
        this.cash_difference = cash_difference;
    }

    public int getId() {
        return id;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getRun_date() {
        return run_date;
    }

    public String getRun_by() {
        return run_by;
    }

    public double getActual_amount() {
        return actual_amount;
    }

    public double getCash_difference() {
        return cash_difference;
    }
}
