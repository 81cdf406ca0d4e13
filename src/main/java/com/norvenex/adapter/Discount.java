/*
 * Holds one discount plan's id, name, plan type, value type, value and two int flags. No
 * constructor sets them, and most have only getters, so within this class they keep their
 * defaults: empty strings and 0. is_add has only a setter.
 */
package com.norvenex.adapter;

public class Discount {
    private String plan_id = "";
    private boolean is_add;
    private String value_type = "";
    private String plan_name = "";
    /**
     * A String value. DiscountAdapter shows it with a % sign or a currency prefix, depending on
     * value_type.
     */
    private String value = "";
    private int apply_to_invoice;
    private int customer_on;
    private String plan_type = "";

    public String getPlan_id() {
        return plan_id;
    }

    public void setIs_add(boolean is_add) {
        this.is_add = is_add;
    }

    public String getValue_type() {
        return value_type;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getValue() {
        return value;
    }

    public int getApply_to_invoice() {
        return apply_to_invoice;
    }

    public int getCustomer_on() {
        return customer_on;
    }

    public String getPlan_type() {
        return plan_type;
    }
}
