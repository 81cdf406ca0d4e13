/*
 * Holds one tip option: a code, a percentage value, a display name and an enable flag, accessed
 * through getters and setters.
 */
package com.norvenex.models;

public class TipPercentage {

    private String tipCode;
    private double tipPercentage;
    private String tipName;
    private int isEnable;

    /**
     * A new tip option is enabled, with isEnable 1, a zero percentage, and an empty code and name.
     */
    public TipPercentage() {
        tipCode = "";
        tipPercentage = 0;
        tipName = "";
        isEnable = 1;
    }

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public double getTipPercentage() {
        return tipPercentage;
    }

    public void setTipPercentage(double tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
