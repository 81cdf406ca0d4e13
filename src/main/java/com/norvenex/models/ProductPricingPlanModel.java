/*
 * Holds one pricing plan as plain mutable state: a plan identifier and name, start, end and
 * creation dates kept as strings, an integer enable value and a table id. Callers fill it through
 * the setters and read it back through the getters, and no method here validates or converts
 * anything.
 */
package com.norvenex.models;

public class ProductPricingPlanModel {
    private int tableId;
    private String planId = "";
    private String planName = "";
    /**
     * Dates are stored exactly as given; nothing here parses them or checks that the start date
     * comes before the end date.
     */
    private String startDate = "";
    private String endDate = "";
    private String createDate = "";
    private int isEnable;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
