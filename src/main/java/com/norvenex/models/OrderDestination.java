package com.norvenex.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a place an order can go to, named by id, code and description, with its floor and
 * table, invoice number, bill type, start and end times, location and license key, and attached to
 * it the open bill receipts and a count of pending e-commerce orders. Ten fields are public, so
 * code may assign them directly and skip the setters. Objects come from either the empty
 * constructor or the one taking id, code and description.
 */
public class OrderDestination {
    /**
     * Public fields can be assigned directly; id has no setter, so it is set only through the
     * three-argument constructor or by direct assignment.
     */
    public int id;
    public String code = "";
    public String invNo = "";
    public String billType = "";
    public String start_time = "";
    public String end_time = "";
    public String locationID = "";
    public String originalLicenseKey = "";
    public String floorID = "";
    public String tableName = "";
    /**
     * Table selection is an int flag, 0 by default.
     */
    private int tableSelect;
    /**
     * Starts as an empty ArrayList, so on a new object the getter returns an empty list, never
     * null.
     */
    private List<OpenBillReceipt> openBillReceiptList = new ArrayList<>();
    private int ecommercePendingOrdersCount;
    private String description = "";
    private String name = "";
    private String type = "";

    /**
     * Leaves every string as "", id and counters as 0, and the receipt list empty.
     */
    public OrderDestination() {
    }

    /**
     * Only id, code and description are filled; the remaining fields keep their defaults.
     */
    public OrderDestination(int id, String code, String description) {
        this.id = id;
        this.code = code;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInvNo() {
        return invNo;
    }

    public void setInvNo(String invNo) {
        this.invNo = invNo;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFloorID() {
        return floorID;
    }

    public void setFloorID(String floorID) {
        this.floorID = floorID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableSelect() {
        return tableSelect;
    }

    public void setTableSelect(int tableSelect) {
        this.tableSelect = tableSelect;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes receipts changes this
     * object's list.
     */
    public List<OpenBillReceipt> getOpenBillReceiptList() {
        return openBillReceiptList;
    }

    /**
     * Stores the reference given rather than a copy, so a caller's later changes show through;
     * passing null makes the getter return null.
     */
    public void setOpenBillReceiptList(List<OpenBillReceipt> openBillReceiptList) {
        this.openBillReceiptList = openBillReceiptList;
    }

    public int getEcommercePendingOrdersCount() {
        return ecommercePendingOrdersCount;
    }

    public void setEcommercePendingOrdersCount(int ecommercePendingOrdersCount) {
        this.ecommercePendingOrdersCount = ecommercePendingOrdersCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
