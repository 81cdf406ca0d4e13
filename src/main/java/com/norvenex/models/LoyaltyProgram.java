/*
 * Parameters of a loyalty program: a code, a name, and two double amounts. Nothing here relates
 * purchasingValue to billValue, so any rate or threshold derived from them is computed by callers;
 * both start at 0.0.
 */
package com.norvenex.models;

public class LoyaltyProgram {
    private double purchasingValue;
    private double billValue;
    private String programCode = "";
    private String programName = "";

    public double getPurchasingValue() {
        return purchasingValue;
    }

    public void setPurchasingValue(double purchasingValue) {
        this.purchasingValue = purchasingValue;
    }

    public double getBillValue() {
        return billValue;
    }

    public void setBillValue(double billValue) {
        this.billValue = billValue;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
