/*
 * Holds one e-commerce tax line as four strings (rate, title, value and type) with plain getters
 * and setters and no parsing or checks.
 */
package com.norvenex.adapter;

public class EcomTax {
    String tax_rate;
    String tax_title;
    String tax_value;
    String tax_type;

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getTax_title() {
        return tax_title;
    }

    public void setTax_title(String tax_title) {
        this.tax_title = tax_title;
    }

    public String getTax_value() {
        return tax_value;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
    }

    public String getTax_type() {
        return tax_type;
    }

    public void setTax_type(String tax_type) {
        this.tax_type = tax_type;
    }

    /**
     * Arguments go in rate, title, value, type order; since all four are strings, swapped
     * arguments still compile.
     */
    public EcomTax(String tax_rate, String tax_title, String tax_value, String tax_type) {
        this.tax_rate = tax_rate;
        this.tax_title = tax_title;
        this.tax_value = tax_value;
        this.tax_type = tax_type;
    }
}
