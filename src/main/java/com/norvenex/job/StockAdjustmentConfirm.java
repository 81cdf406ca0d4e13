/*
 * Holds the values for a stock adjustment confirmation. The constructor sets status, confirm and
 * the confirmation ID list string. unique_id, request_id and stock_available are set only through
 * their setters and are 0 until then.
 */
package com.norvenex.job;

public class StockAdjustmentConfirm {

    /**
     * Stays 0 until setUnique_id is called; no constructor argument fills it.
     */
    private int unique_id;
    private int request_id;
    private int stock_available;
    private int status;
    private int confirm;
    /**
     * Kept as the single string given, with no parsing or splitting.
     */
    private String confrimIDList;

    // the second argument is accepted but not stored
    public StockAdjustmentConfirm(int status, int newStatus, int confirm, String confrimIDList){
        this.status = status;
        this.confirm = confirm;
        this.confrimIDList = confrimIDList;
    }

    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public int getStock_available() {
        return stock_available;
    }

    public void setStock_available(int stock_available) {
        this.stock_available = stock_available;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public String getConfrimIDList() {
        return confrimIDList;
    }

    public void setConfrimIDList(String confrimIDList) {
        this.confrimIDList = confrimIDList;
    }
}
