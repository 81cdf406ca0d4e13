/*
 * The header of a discount plan: its id, name, start and end dates, plan type, value type and
 * value, and int flags for applying to the invoice, enabled and customer application. The class
 * holds these values as given and computes nothing from them.
 */
package com.norvenex.models;

public class ProductDiscountPlanModel {
    private int tableId;
    private String planId = "";
    private String planName = "";
    /**
     * Dates are strings with no format or order check, so a start date after the end date is
     * stored as is.
     */
    private String startDate = "";
    private String endDate = "";
    private String planType = "";
    /**
     * Value is text whose meaning depends on valueType; the two are stored separately and never
     * combined here.
     */
    private String valueType = "";
    private String value = "";
    /**
     * The three flags are ints, 0 until set, and accept any value.
     */
    private int applyToInvoice;
    private int isEnable;
    private int customerApply;
    private String createDate = "";

    /**
     * The table id can be written here but not read back.
     */
    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getApplyToInvoice() {
        return applyToInvoice;
    }

    public void setApplyToInvoice(int applyToInvoice) {
        this.applyToInvoice = applyToInvoice;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getCustomerApply() {
        return customerApply;
    }

    public void setCustomerApply(int customerApply) {
        this.customerApply = customerApply;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
