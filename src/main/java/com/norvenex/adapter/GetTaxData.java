/*
 * Holds one tax record as a mutable bean whose fields are mostly public, so callers may write them
 * directly or through setters. A no-argument constructor and four overloads fill different
 * subsets, and nothing is computed or validated. Initialisers supply the defaults the overloads
 * rely on. The registration numbers, locationID, taxName and taxValueType start empty; vat_receipt
 * and isChargeORTax start at 0; tax_method starts at 1.
 */
package com.norvenex.adapter;

public class GetTaxData {
    public String taxID = null;
    public String taxCode = null;
    /**
     * taxValue is a String, so code that applies it as a number has to parse it.
     */
    public String taxValue = null;
    public String taxStatus = null;
    /**
     * The three String-first overloads set taxType to 0, matching its default. The int-id overload
     * leaves it untouched.
     */
    public int taxType;
    /**
     * itemTotalTax has no getter or setter and no constructor sets it. Like
     * applyTaxAfterOtherTaxes, locationID and billType, it is reached only as a public field.
     */
    public double itemTotalTax;
    public int aplyInvoice;
    public String company_registration_no = "";
    public String vat_registration_no = "";
    public int vat_receipt = 0;
    /**
     * Defaults to 1. The no-argument and four-argument constructors therefore yield tax_method 1,
     * while the other three overloads overwrite it.
     */
    public int tax_method = 1;
    public int id;
    public String pCode;
    public String invoice_number;
    public String invoiceDate;
    public String originalLineNo;
    public String originalLicenseKey;


    public int applyTaxAfterOtherTaxes;

    /**
     * No constructor sets these private fields, so they read 0 or null until their setters run.
     */
    private int isRestructuring;
    private int versionCode;
    private String invoiceDateTime;
    private int invoiceDeleteFlag;

    public String locationID = "";
    private int isChargeORTax = 0;

    public String taxName = "";
    public String taxValueType = "";

    public int billType;

    /**
     * Leaves every field at its declared default: strings null or empty, taxType, vat_receipt and
     * isChargeORTax 0, tax_method 1.
     */
    public GetTaxData() {
    }

    public GetTaxData(String taxID, String taxCode, String taxValue, String taxStatus) {
        this.taxID = taxID;
        this.taxCode = taxCode;
        this.taxValue = taxValue;
        this.taxStatus = taxStatus;
        this.taxType = 0;
    }

    /**
     * Takes tax_method before vat_receipt. The eight-argument form below takes vat_receipt first
     * and tax_method last. Both are int, so swapped arguments compile without error.
     */
    public GetTaxData(String taxID, String taxCode, String taxValue, String taxStatus, int tax_method, int vat_receipt) {
        this.taxID = taxID;
        this.taxCode = taxCode;
        this.taxValue = taxValue;
        this.taxStatus = taxStatus;
        this.tax_method = tax_method;
        this.vat_receipt = vat_receipt;
        this.taxType = 0;
    }

    /**
     * Takes the VAT registration number before the company one, the reverse of the field
     * declaration order. Both are Strings, so a swap is not caught.
     */
    public GetTaxData(String taxID, String taxCode, String taxValue, String taxStatus, int vat_receipt, String vat_registration_no, String company_registration_no, int tax_method) {
        this.taxID = taxID;
        this.taxCode = taxCode;
        this.taxValue = taxValue;
        this.taxStatus = taxStatus;
        this.taxType = 0;
        this.company_registration_no = company_registration_no;
        this.vat_registration_no = vat_registration_no;
        this.vat_receipt = vat_receipt;
        this.tax_method = tax_method;
    }

    /**
     * Keyed by the int id instead of taxID, and it is the only constructor that sets pCode and
     * invoice_number. taxID and taxStatus stay null, and taxType keeps 0.
     */
    public GetTaxData(int id, String taxCode, String pCode, String taxValue, int tax_method, String invoice_number, int vat_receipt) {
        this.id = id;
        this.taxCode = taxCode;
        this.pCode = pCode;
        this.taxValue = taxValue;
        this.tax_method = tax_method;
        this.invoice_number = invoice_number;
        this.vat_receipt = vat_receipt;
    }

    public String gettaxID() {
        return taxID;
    }

    public void settaxID(String taxID) {
        this.taxID = taxID;
    }

    public String gettaxCode() {
        return taxCode;
    }

    public void settaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String gettaxValue() {
        return taxValue;
    }

    public void settaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String gettaxStatus() {
        return taxStatus;
    }

    public void settaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public int getAplyInvoice() {
        return aplyInvoice;
    }

    public void setAplyInvoice(int aplyInvoice) {
        this.aplyInvoice = aplyInvoice;
    }

    public String getCompany_registration_no() {
        return company_registration_no;
    }

    public void setCompany_registration_no(String company_registration_no) {
        this.company_registration_no = company_registration_no;
    }

    public String getVat_registration_no() {
        return vat_registration_no;
    }

    public void setVat_registration_no(String vat_registration_no) {
        this.vat_registration_no = vat_registration_no;
    }

    public int getVat_receipt() {
        return vat_receipt;
    }

    public void setVat_receipt(int vat_receipt) {
        this.vat_receipt = vat_receipt;
    }

    public int getTax_method() {
        return tax_method;
    }

    public void setTax_method(int tax_method) {
        this.tax_method = tax_method;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public void setOriginalLicenseKey(String originalLicenseKey) {
        this.originalLicenseKey = originalLicenseKey;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getInvoiceDateTime() {
        return invoiceDateTime;
    }

    public void setInvoiceDateTime(String invoiceDateTime) {
        this.invoiceDateTime = invoiceDateTime;
    }

    public int getInvoiceDeleteFlag() {
        return invoiceDeleteFlag;
    }

    public void setInvoiceDeleteFlag(int invoiceDeleteFlag) {
        this.invoiceDeleteFlag = invoiceDeleteFlag;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxValueType() {
        return taxValueType;
    }

    public void setTaxValueType(String taxValueType) {
        this.taxValueType = taxValueType;
    }

    public int getIsChargeORTax() {
        return isChargeORTax;
    }

    public void setIsChargeORTax(int isChargeORTax) {
        this.isChargeORTax = isChargeORTax;
    }
}
