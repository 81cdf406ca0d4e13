/*
 * Describes an order channel: its name, prefix, code, enable flag, an order status id and name,
 * and a comment, all held in fields with getters and setters. String constants name the known
 * channel codes, with POS as the empty string. Strings start empty and ints at 0.
 */
package com.norvenex.models;

public class OrderChannel {

    private String eComOrderChannelName;
    private int eComChannelOrderStatusId;
    private String eComChannelOrderStatusName;
    /**
     * Enable flag kept as an int; the constructor leaves it at 0 and the setter takes any value.
     */
    private int eComChannelChanneIsEnable;
    private String eComChannelChannelPrefix;
    private String eComChannelChannelCode;
    private String comment;

    /**
     * POS is the empty code, so a channel whose code is null or never set matches POS:
     * geteComChannelChannelCode turns null into an empty string, and comparing that with POS gives
     * true.
     */
    public static final String POS = "";
    public static final String PICKME = "PICKME";
    public static final String UBER_EATS = "UBER_EATS";
    public static final String TAILORING = "TAILORING";
    public static final String ESTIMATE = "ESTIMATE";
    public static final String QR_ORDERING = "QR_ORDERING";

    public OrderChannel() {
        this.eComOrderChannelName = "";
        this.eComChannelOrderStatusName = "";
        this.eComChannelChannelPrefix = "";
        this.eComChannelChannelCode = "";
        this.comment = "";
    }

    public String getEComOrderChannelName() {
        return eComOrderChannelName;
    }

    public void setEComOrderChannelName(String eComOrderChannelName) {
        this.eComOrderChannelName = eComOrderChannelName;
    }

    public int getEComChannelOrderStatusId() {
        return eComChannelOrderStatusId;
    }

    public void setEComChannelOrderStatusId(int eComChannelOrderStatusId) {
        this.eComChannelOrderStatusId = eComChannelOrderStatusId;
    }

    public String getEComChannelOrderStatusName() {
        return eComChannelOrderStatusName;
    }

    public void setEComChannelOrderStatusName(String eComChannelOrderStatusName) {
        this.eComChannelOrderStatusName = eComChannelOrderStatusName;
    }

    /**
     * Second accessor pair for the status id and name, with a lowercase e; both pairs read and
     * write the same fields, so a value set through one is returned by the other.
     */
    public int geteComChannelOrderStatusId() {
        return eComChannelOrderStatusId;
    }

    public void seteComChannelOrderStatusId(int eComChannelOrderStatusId) {
        this.eComChannelOrderStatusId = eComChannelOrderStatusId;
    }

    public String geteComChannelOrderStatusName() {
        return eComChannelOrderStatusName;
    }

    public void seteComChannelOrderStatusName(String eComChannelOrderStatusName) {
        this.eComChannelOrderStatusName = eComChannelOrderStatusName;
    }

    public String geteComChannelChannelPrefix() {
        return eComChannelChannelPrefix;
    }

    public void seteComChannelChannelPrefix(String eComChannelChannelPrefix) {
        this.eComChannelChannelPrefix = eComChannelChannelPrefix;
    }

    public String geteComChannelChannelCode() {
        return eComChannelChannelCode == null ? "" : eComChannelChannelCode;
    }

    public void seteComChannelChannelCode(String eComChannelChannelCode) {
        this.eComChannelChannelCode = eComChannelChannelCode;
    }

    public int geteComChannelChanneIsEnable() {
        return eComChannelChanneIsEnable;
    }

    public void seteComChannelChanneIsEnable(int eComChannelChanneIsEnable) {
        this.eComChannelChanneIsEnable = eComChannelChanneIsEnable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
