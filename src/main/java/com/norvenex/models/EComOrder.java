/*
 * Extends OrderChannel with three e-commerce reference strings and two int values. All of them are
 * reached through getters and setters that only read or assign, with no checks.
 */
package com.norvenex.models;

public class EComOrder extends OrderChannel{
    private String eComSystemUniqueId, eComReferenceNumber, eComReferenceId;
    private int eComSystemOrderStatus, eComChannelWiseOrder;

    /**
     * The OrderChannel constructor runs first, implicitly. Only the three strings and
     * eComChannelWiseOrder are set here. eComSystemOrderStatus keeps Java's default 0, so both
     * ints read 0 until a setter runs.
     */
    public EComOrder() {
        eComSystemUniqueId = "";
        eComReferenceNumber = "";
        eComReferenceId = "";
        eComChannelWiseOrder = 0;
    }


    public String getEComReferenceId() {
        return eComReferenceId;
    }

    public void setEComReferenceId(String eComReferenceId) {
        this.eComReferenceId = eComReferenceId;
    }

    public int getEComSystemOrderStatus() {
        return eComSystemOrderStatus;
    }

    public void setEComSystemOrderStatus(int eComSystemOrderStatus) {
        this.eComSystemOrderStatus = eComSystemOrderStatus;
    }

    public String getEComSystemUniqueId() {
        return eComSystemUniqueId;
    }

    public void setEComSystemUniqueId(String eComSystemUniqueId) {
        this.eComSystemUniqueId = eComSystemUniqueId;
    }

    public String getEComReferenceNumber() {
        return eComReferenceNumber;
    }

    public void setEComReferenceNumber(String eComReferenceNumber) {
        this.eComReferenceNumber = eComReferenceNumber;
    }

    public int getEComChannelWiseOrder() {
        return eComChannelWiseOrder;
    }

    public void setEComChannelWiseOrder(int eComChannelWiseOrder) {
        this.eComChannelWiseOrder = eComChannelWiseOrder;
    }
}
