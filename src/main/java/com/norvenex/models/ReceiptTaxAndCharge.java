/*
 * Describes one tax or charge on a receipt: its name, category, numeric value, and int codes for
 * type, how it was attached, whether it applies to the subtotal or grand total, and whether it is
 * attached to or included in the receipt. All members are getters, and the int codes are returned
 * raw with no decoding here.
 */
package com.norvenex.models;

public class ReceiptTaxAndCharge {
    private String name = "";
    private int type;
    private int attachedManuallyAutomatically;
    private double value;
    private String category = "";
    private int applyToSubTotalGranTotal;
    private int attachedToTheReceiptIncludeInTheReceipt;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getAttachedManuallyAutomatically() {
        return attachedManuallyAutomatically;
    }

    public double getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }

    public int getApplyToSubTotalGranTotal() {
        return applyToSubTotalGranTotal;
    }

    public int getAttachedToTheReceiptIncludeInTheReceipt() {
        return attachedToTheReceiptIncludeInTheReceipt;
    }
}
