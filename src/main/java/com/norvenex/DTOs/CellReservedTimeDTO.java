/*
 * Describes one reserved time slot: the start and end as Date objects and as text, the customer,
 * employee and venue shown for it, and the order, invoice and customer identifiers tied to the
 * booking. Only getTimeRange derives anything. Every other member stores or returns a value as
 * given, so whoever fills the object must keep the Date and text forms of the start and end in
 * step.
 */
package com.norvenex.DTOs;

import java.util.Date;

public class CellReservedTimeDTO {
    /**
     * These two Date fields are null until set, unlike the text fields below, which start empty.
     */
    private Date startDateTimeDateObj;
    private Date endDateTimeDateObj;
    private String customer = "";
    private String employee = "";
    private String venue = "";
    private String kotNumber = "";
    private String order_number = "";
    private String invoiceNumber = "";
    private String unique_no = "";
    private String appKey = "";
    /**
     * startDateTime and endDateTime are separate from startTime and endTime, and getTimeRange
     * reads only the latter pair.
     */
    private String startDateTime = "";
    private String endDateTime = "";
    private String empID = "";
    private String cusID = "";
    private String cusEmail = "";
    private String startTime = "";
    private String endTime = "";

    public Date getStartDateTimeDateObj() {
        return startDateTimeDateObj;
    }

    public void setStartDateTimeDateObj(Date startDateTimeDateObj) {
        this.startDateTimeDateObj = startDateTimeDateObj;
    }

    public Date getEndDateTimeDateObj() {
        return endDateTimeDateObj;
    }

    public void setEndDateTimeDateObj(Date endDateTimeDateObj) {
        this.endDateTimeDateObj = endDateTimeDateObj;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getVenue() {
        return venue;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setUnique_no(String unique_no) {
        this.unique_no = unique_no;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    public void setCusEmail(String cusEmail) {
        this.cusEmail = cusEmail;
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

    /**
     * Joins the two time texts with a spaced dash: startTime "10:00" and endTime "11:30" give
     * "10:00 - 11:30". Before either is set the result is just " - ", because both fields start
     * empty.
     */
    public String getTimeRange() {
        return startTime + " - " + endTime;
    }
}
