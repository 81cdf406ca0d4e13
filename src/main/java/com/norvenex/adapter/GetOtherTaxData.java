/*
 * Holds one charge or tax setting as mutable fields with getters and setters. Six constructors
 * fill different subsets, and any field a constructor skips keeps its declared default: isEnable,
 * isReguar and tax_mode at 1, CH_IsDelete and vat_receipt at 0, and the registration numbers and
 * channel at the empty string. No constructor sets value, taxMethod or originalLineNo, so these
 * change only through their setters or, for the public taxMethod, by direct assignment.
 */
package com.norvenex.adapter;

public class GetOtherTaxData {
    /**
     * Starts at 0; the four-argument constructor never sets it, so rows built that way keep id 0.
     */
    int CH_id = 0;
    String CH_Name;
    String CH_Type = null;
    String CH_Value = null;
    String CH_Category = null;
    /**
     * CH_Status and CH_Flag have no initializer and so start at 0; the five- and four-argument
     * constructors leave them there.
     */
    int CH_Status;
    int CH_Flag;
    /**
     * Only the eight-argument constructor and its setter write this field; every other overload
     * leaves it null.
     */
    String CH_Real_value = null;
    int isEnable = 1;
    String user;
    String date_time;
    int CH_IsDelete = 0;
    int isReguar = 1;

    String company_registration_no = "";
    String vat_registration_no = "";
    int vat_receipt = 0;
    String channel = "";
    int tax_mode = 1;

    /**
     * Public and without an initializer, so it starts at 0 and can be written both directly and
     * through setTaxMethod.
     */
    public int taxMethod;
    double value = 0.0;
    String originalLineNo = "";

    /**
     * Sets the identifying and status fields plus the enable and regular switches; CH_IsDelete
     * stays 0 and the VAT fields keep their empty defaults.
     */
    public GetOtherTaxData(int CH_Id, String CH_Name, String CH_Type, String CH_Value,
                           String CH_Category, int CH_Status, int CH_Flag, int enable, int isReguar) {
        this.CH_id = CH_Id;
        this.CH_Name = CH_Name;
        this.CH_Type = CH_Type;
        this.CH_Value = CH_Value;
        this.CH_Category = CH_Category;
        this.CH_Status = CH_Status;
        this.CH_Flag = CH_Flag;
        this.isEnable = enable;
        this.isReguar = isReguar;
    }

    /**
     * This overload stores enable in isEnable like the other overloads that take it. isDelete
     * is the only field set here that the other overloads skip.
     */
    public GetOtherTaxData(int CH_Id, String CH_Name, String CH_Type, String CH_Value,
                           String CH_Category, int CH_Status, int CH_Flag, int isDelete, int enable, int isReguar) {
        this.CH_id = CH_Id;
        this.CH_Name = CH_Name;
        this.CH_Type = CH_Type;
        this.CH_Value = CH_Value;
        this.CH_Category = CH_Category;
        this.CH_Status = CH_Status;
        this.CH_Flag = CH_Flag;
        this.CH_IsDelete = isDelete;
        this.isEnable = enable;
        this.isReguar = isReguar;
    }

    /**
     * Extends the nine-argument form with the VAT receipt switch, both registration numbers and
     * tax_mode, replacing their defaults of 0, empty strings and 1.
     */
    public GetOtherTaxData(int CH_Id, String CH_Name, String CH_Type, String CH_Value,
                           String CH_Category, int CH_Status, int CH_Flag, int enable, int isReguar,
                           int vatReceiptStatus, String vatRegNo, String companyRegNo, int tax_mode) {
        this.CH_id = CH_Id;
        this.CH_Name = CH_Name;
        this.CH_Type = CH_Type;
        this.CH_Value = CH_Value;
        this.CH_Category = CH_Category;
        this.CH_Status = CH_Status;
        this.CH_Flag = CH_Flag;
        this.isEnable = enable;
        this.isReguar = isReguar;

        this.vat_receipt = vatReceiptStatus;
        this.vat_registration_no = vatRegNo;
        this.company_registration_no = companyRegNo;
        this.tax_mode = tax_mode;
    }

    /**
     * Takes the real value in place of the enable and regular switches, so isEnable and isReguar
     * stay at 1 for rows built this way.
     */
    public GetOtherTaxData(int CH_Id, String CH_Name, String CH_Type, String CH_Value,
                           String CH_Category, int CH_Status, int CH_Flag, String realValue){
        this.CH_id = CH_Id;
        this.CH_Name = CH_Name;
        this.CH_Type = CH_Type;
        this.CH_Value = CH_Value;
        this.CH_Category = CH_Category;
        this.CH_Status = CH_Status;
        this.CH_Flag = CH_Flag;

        CH_Real_value = realValue;
    }

    /**
     * Here the type comes before the name, unlike the other overloads where the name comes first,
     * so callers must pass the type string second. Only id, name, type, user and date_time are
     * set; CH_Value and CH_Category stay null.
     */
    public GetOtherTaxData(int CH_Id, String CH_Type, String CH_Name, String date_time, String user){
        this.CH_id = CH_Id;
        this.CH_Name = CH_Name;
        this.CH_Type = CH_Type;
        this.user = user;
        this.date_time = date_time;
    }

    /**
     * Fills only the tax value, name and the two registration numbers; CH_id stays 0, CH_Type
     * stays null and the switches keep their defaults.
     */
    public GetOtherTaxData(String taxValue, String taxName, String vatNo, String companyNo) {
        this.CH_Value = taxValue;
        this.CH_Name = taxName;
        this.vat_registration_no = vatNo;
        this.company_registration_no = companyNo;
    }

    public int getCH_id() {
        return CH_id;
    }

    public void setCH_id(int CH_id) {
        this.CH_id = CH_id;
    }

    public String getCH_Name() {
        return CH_Name;
    }

    public void setCH_Name(String CH_Name) {
        this.CH_Name = CH_Name;
    }

    public String getCH_Type() {
        return CH_Type;
    }

    public void setCH_Type(String CH_Type) {
        this.CH_Type = CH_Type;
    }

    public String getCH_Value() {
        return CH_Value;
    }

    public void setCH_Value(String CH_Value) {
        this.CH_Value = CH_Value;
    }

    public String getCH_Category() {
        return CH_Category;
    }

    public void setCH_Category(String CH_Category) {
        this.CH_Category = CH_Category;
    }

    public int getCH_Status() {
        return CH_Status;
    }

    public void setCH_Status(int CH_Status) {
        this.CH_Status = CH_Status;
    }

    public int getCH_Flag() {
        return CH_Flag;
    }

    public void setCH_Flag(int CH_Flag) {
        this.CH_Flag = CH_Flag;
    }

    public String getCH_Real_value() {
        return CH_Real_value;
    }

    public void setCH_Real_value(String CH_Real_value) {
        this.CH_Real_value = CH_Real_value;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getCH_IsDelete() {
        return CH_IsDelete;
    }

    public void setCH_IsDelete(int CH_IsDelete) {
        this.CH_IsDelete = CH_IsDelete;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getIsReguar() {
        return isReguar;
    }

    public void setIsReguar(int isReguar) {
        this.isReguar = isReguar;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getTax_mode() {
        return tax_mode;
    }

    public void setTax_mode(int tax_mode) {
        this.tax_mode = tax_mode;
    }

    public int getTaxMethod() {
        return taxMethod;
    }

    /**
     * Stores the argument as taxMethod, the same public field callers can assign directly.
     */
    public void setTaxMethod(final int ptId) {
        this.taxMethod = ptId;
    }

    /**
     * Returns 0.0 until setValue runs, since no constructor sets it.
     */
    public double getValue() {
        return this.value;
    }

    public void setValue(final double value) {
        this.value = value;
    }

    /**
     * Starts as the empty string rather than null, so callers get "" until setOriginalLineNo runs.
     */
    public String getOriginalLineNo() {
        return this.originalLineNo;
    }

    public void setOriginalLineNo(final String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }
}
