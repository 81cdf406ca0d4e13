/*
 * Status record for an order, holding its string id, system unique id, reference number, channel,
 * comment, name, license key and date-time, along with a numeric status, its text description and
 * an enable flag. Strings start as "" and the ints as 0, and every field is read and written only
 * through its own getter and setter.
 */
package com.norvenex.models;

public class EComOrderStatus {
    /**
     * The id here is a String, unlike the int ids used by other models in this package.
     */
    private String id = "";
    private String systemUniqueId = "";
    private String orderReferenceNumber = "";
    private String channel = "";
    private String comment = "";
    private String name = "";
    private String licenseKey = "";
    private String dateTime = "";
    /**
     * Status and statusDesc are set separately and nothing keeps them consistent, so whoever
     * changes the code should also update the description.
     */
    private int status;
    private String statusDesc = "";
    /**
     * Kept as an int rather than a boolean, so any value is accepted; it reads 0 until set.
     */
    private int isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemUniqueId() {
        return systemUniqueId;
    }

    public void setSystemUniqueId(String systemUniqueId) {
        this.systemUniqueId = systemUniqueId;
    }

    public String getOrderReferenceNumber() {
        return orderReferenceNumber;
    }

    public void setOrderReferenceNumber(String orderReferenceNumber) {
        this.orderReferenceNumber = orderReferenceNumber;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
