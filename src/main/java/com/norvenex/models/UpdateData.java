/*
 * Carries three string values and a confirm id, all empty by default.
 */
package com.norvenex.models;

public class UpdateData {
    public String dataValue;
    public String dataValue2;
    public String dataValue3;
    public String confirmId;

    public UpdateData() {
        this.dataValue = "";
        this.dataValue2 = "";
        this.dataValue3 = "";
        this.confirmId = "";
    }
}
