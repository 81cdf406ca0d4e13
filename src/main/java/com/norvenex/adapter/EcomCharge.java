/*
 * Holds one e-commerce charge line as four strings (value, title, rate and type), all set by the
 * constructor and readable or replaceable through getters and setters.
 */
package com.norvenex.adapter;

public class EcomCharge {
    String chg_value;
    String chg_title;
    String chg_type;
    String rate;

    public String getChg_value() {
        return chg_value;
    }

    public void setChg_value(String chg_value) {
        this.chg_value = chg_value;
    }

    public String getChg_title() {
        return chg_title;
    }

    public void setChg_title(String chg_title) {
        this.chg_title = chg_title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getChg_type() {
        return chg_type;
    }

    public void setChg_type(String chg_type) {
        this.chg_type = chg_type;
    }


    /**
     * Parameter order is value, title, rate, type, unlike the field order, so callers must pass
     * rate third and type last.
     */
    public EcomCharge(String chg_value, String chg_title, String rate, String chg_type) {
        this.chg_value = chg_value;
        this.chg_title = chg_title;
        this.chg_type = chg_type;
        this.rate = rate;
    }
}
