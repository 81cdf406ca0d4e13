/*
 * Carries one order line: product code, name and description, quantity, add-ons, comments and
 * remark. It also holds the order context: table, user, customer, order type, source, target and
 * the kot number. Each accessor stores or returns a single field without checks, so a caller fills
 * the object field by field before handing it on.
 */
package com.norvenex.adapter;

public class BucketItem {
    /**
     * cancel_order, newItem and cancelItem start at 0 until set. They are plain ints, so any value
     * is accepted.
     */
    private int cancel_order;
    /**
     * String fields start empty, so getters return "" rather than null until a setter stores
     * something else.
     */
    private String kotNumber = "";
    private String discription = "";
    private String comments = "";
    /**
     * Quantity is text rather than a number, so callers must parse it before arithmetic, and
     * nothing here stops a non-numeric value.
     */
    private String qty = "";
    private int newItem;
    private int cancelItem;
    /**
     * ip is text as given, and no address format is checked.
     */
    private String ip = "";
    private String display_name = "";
    private String addons = "";
    private String targetId = "";
    private String orderFrom = "";
    private String user = "";
    private String table = "";
    /**
     * masterKey, lineId and targetId are stored as opaque text with no format check.
     */
    private String masterKey = "";
    private String orderType = "";
    private String lineId = "";
    private String remark = "";
    private String code = "";
    private String name = "";
    private String orderId = "";
    private String uniqueId = "";
    private String customer = "";

    public int getCancel_order() {
        return cancel_order;
    }

    public void setCancel_order(int cancel_order) {
        this.cancel_order = cancel_order;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public int getNewItem() {
        return newItem;
    }

    public void setNewItem(int newItem) {
        this.newItem = newItem;
    }

    public int getCancelItem() {
        return cancelItem;
    }

    public void setCancelItem(int cancelItem) {
        this.cancelItem = cancelItem;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTable() {
        return table;
    }

    /**
     * table is text, so a table number arrives in its string form.
     */
    public void setTable(String table) {
        this.table = table;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * The invoice number is the order id the KOT display receives.
     */
    public void setInvoiceNo(String invoiceNo) {
        // orderId has no setter of its own and this is the only method here that writes it, so
        // getOrderId returns the last invoice number given.
        this.orderId = invoiceNo;
    }
}
