/*
 * Holds a table name, column and data value together with a creation date, user, integer backup
 * flag, location, invoice type and temporary invoice number. All of these are read and written
 * through plain getters and setters, with no checks or derived values.
 */
package com.norvenex.models;

public class TempDeleteData {

    /**
     * String constants for type values. HOLD's value is "OPEN_BILL", so code that compares stored
     * values must match that text rather than the constant's name.
     */
    public final static String INVOICE = "INVOICE";
    public final static String HOLD = "OPEN_BILL";
    public final static String CUSTOMER_ORDER = "CUSTOMER_ORDER";

    private String tableName;
    private String tableColumn;
    private String dataValue;
    private String createDate;
    private String user;
    private int isBackup;
    private String locationId;
    private String invoiceType;
    private String tempInvoiceNumber;

    /**
     * Strings start empty and isBackup starts at 0, so a new object returns no null from any
     * getter until a setter stores one.
     */
    public TempDeleteData() {
        tableName  = "";
        tableColumn = "";
        dataValue = "";
        createDate = "";
        user = "";
        isBackup = 0;
        locationId = "";
        invoiceType = "";
        tempInvoiceNumber = "";
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableColumn() {
        return tableColumn;
    }

    public void setTableColumn(String tableColumn) {
        this.tableColumn = tableColumn;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTempInvoiceNumber() {
        return tempInvoiceNumber;
    }

    public void setTempInvoiceNumber(String tempInvoiceNumber) {
        this.tempInvoiceNumber = tempInvoiceNumber;
    }
}
