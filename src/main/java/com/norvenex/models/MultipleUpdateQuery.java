/*
 * Carries two public strings, casePart and whereIn, both empty until filled.
 */
package com.norvenex.models;

public class MultipleUpdateQuery {
    public String casePart;
    public String whereIn;

    public MultipleUpdateQuery() {
        this.casePart = "";
        this.whereIn = "";
    }
}
