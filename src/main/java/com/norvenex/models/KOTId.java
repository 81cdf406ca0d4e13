/*
 * Pairs a KOT number string with an int id; both start empty or 0, and the accessors only read or
 * assign.
 */
package com.norvenex.models;

public class KOTId {

    private String KOTNumber;
    private int kotId;
    public KOTId() {
        KOTNumber = "";
        kotId = 0;
    }

    public String getKOTNumber() {
        return KOTNumber;
    }

    public void setKOTNumber(String KOTNumber) {
        this.KOTNumber = KOTNumber;
    }

    public int getKotId() {
        return kotId;
    }

    public void setKotId(int kotId) {
        this.kotId = kotId;
    }
}
