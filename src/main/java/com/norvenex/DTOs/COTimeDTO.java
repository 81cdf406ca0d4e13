/*
 * Holds one time span in three parallel forms: hour and minute numbers for the start and end, date
 * text, and Date objects, plus a duration split into hours and minutes. It has no logic, so the
 * forms never update each other, and a caller that changes one must set the others itself or they
 * will disagree.
 */
package com.norvenex.DTOs;

import java.util.Date;

public class COTimeDTO {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Date text starts empty rather than null, so these getters return an empty string until a
     * setter runs.
     */
    private String startDate = "";
    private String endDate = "";
    private int durationHour;
    private int durationMinute;
    /**
     * Both Date fields stay null until set, so callers must check them before comparing.
     */
    private Date startDateTimeObj;
    private Date endDateTimeObj;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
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

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public void setDurationMinute(int durationMinute) {
        this.durationMinute = durationMinute;
    }

    public Date getStartDateTimeObj() {
        return startDateTimeObj;
    }

    public void setStartDateTimeObj(Date startDateTimeObj) {
        this.startDateTimeObj = startDateTimeObj;
    }

    public Date getEndDateTimeObj() {
        return endDateTimeObj;
    }

    public void setEndDateTimeObj(Date endDateTimeObj) {
        this.endDateTimeObj = endDateTimeObj;
    }
}
