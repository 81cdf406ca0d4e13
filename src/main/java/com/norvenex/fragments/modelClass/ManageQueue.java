/*
 * A data holder filled by one of three constructors. A queue entry sets invoiceNo and queue_id,
 * and a KOT entry sets kot_no and target_id instead. The eight-argument form adds seq_id and type
 * to a queue entry. Fields a constructor leaves out stay 0, null or false. After construction only
 * isBackup, isSelected and the public billType and locationID can change.
 */
package com.norvenex.fragments.modelClass;

/**
 * One queue (or KOT target) entry of an order: ids, invoice or KOT number, queue or target, date,
 * type and status, with the list's selection flag.
 */
public class ManageQueue {
    private int id;
    private int seq_id;
    private int orderId;
    private String invoiceNo;
    private int queue_id;
    private String kot_no;
    private String target_id;
    private String date;
    private String type;
    private int status;
    /**
     * An int flag that stays 0 unless setIsBackup is called.
     */
    private int isBackup;
    /**
     * List selection state, false until setIsSelected changes it.
     */
    private boolean isSelected;
    /**
     * billType and locationID are public and set directly by callers; no constructor assigns them.
     */
    public int billType;
    public String locationID;

    public ManageQueue(int id, int orderId, String invoiceNo, int queue_id, String date, int status) {
        this.id = id;
        this.orderId = orderId;
        this.invoiceNo = invoiceNo;
        this.queue_id = queue_id;
        this.date = date;
        this.status = status;
    }

    /**
     * A KOT entry: invoiceNo stays null and queue_id stays 0.
     */
    public ManageQueue(int id, int orderId, String kot_no, String target_id, String date, int status) {
        this.id = id;
        this.orderId = orderId;
        this.kot_no = kot_no;
        this.target_id = target_id;
        this.date = date;
        this.status = status;
    }

    /**
     * Delegates to the queue constructor, so the shared fields are assigned in one place before
     * seq_id and type are added.
     */
    public ManageQueue(int id, int seq_id, int orderId, String invoiceNo, int queue_id, String date, String type, int status) {
        this(id, orderId, invoiceNo, queue_id, date, status);
        this.seq_id = seq_id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getSeq_id() {
        return seq_id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public int getQueue_id() {
        return queue_id;
    }

    public String getKot_no() {
        return kot_no;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
