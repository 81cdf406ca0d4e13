/*
 * One day entry of a discount plan, tying a planId to a day id and name with a start time, an end
 * time, an enable flag, a creation date and a table id. Values pass through getters and setters
 * unchanged.
 */
package com.norvenex.models;

public class ProductDiscountPlanDaysModel {
    private int tableId;
    private String planId = "";
    /**
     * Day id and name are separate strings, and nothing here checks that they match.
     */
    private String dayId = "";
    private String dayName = "";
    /**
     * Times are stored as text with no format check, and nothing ensures that start comes before
     * end.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * An int flag, 0 until set.
     */
    private int isEnable;
    private String createDate = "";

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
