/*
 * Links a tax code to an original line number, both held as strings and set through plain setters.
 */
package com.norvenex.models;

public class TaxLineNumberMap {
    private String taxCode = "";
    private String originalLineNumber = "";

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setOriginalLineNumber(String originalLineNumber) {
        this.originalLineNumber = originalLineNumber;
    }
}
