/*
 * Carries one shift's report as JSON text together with its shift id, start and end times, user
 * and an integer backup flag. It only stores values, and nothing here parses the JSON.
 */
package com.norvenex.DTOs;

public class ShiftReportsDTO {
    private String reportJson = "";
    private String shiftID = "";
    private String startTime = "";
    private String endTime = "";
    private String user = "";
    /**
     * isBackup defaults to 0 until setIsBackup runs, while the text fields start empty.
     */
    private int isBackup;

    public String getReportJson() {
        return reportJson;
    }

    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    public void setShiftID(String shiftID) {
        this.shiftID = shiftID;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUser() {
        return user;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }
}
