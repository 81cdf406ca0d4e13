/*
 * Declares private fields for a discount plan applied to an invoice line, each defaulting to zero
 * or empty text, with no methods.
 */
package com.norvenex.models;

public class Discount {
    private String mainInvoiceNumber = "";
    private String planId = "";
    private String planName = "";
    private String discountType = "";
    private double discountValue = 0.0;
    private double discountTotal = 0.0;
    private int applyToInvoice = 0;
    private int customerOn = 0;
    private int billType = 0;
    private String locationId = "";
    private String originalLineNo = "";
    private String licenseKey = "";
}
